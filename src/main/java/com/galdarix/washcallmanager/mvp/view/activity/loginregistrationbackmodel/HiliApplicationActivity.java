/*
 * Shows the result screen after a registration submission, where the TYPE extra picks the success
 * panel or the failure panel and sets the toolbar title. startHiliApplicationActivity packs TYPE
 * and CODE into the intent. initView reads TYPE for the title and binds the views. initData reads
 * both extras again and toggles which panel is visible, so it relies on initView having already
 * assigned the panel fields. onClick sends success to the login screen after clearing the ID-card
 * camera cache, and sends failure either to RegisterValidationActivity or back, depending on CODE.
 */
package com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.presenter.RegisterPresenter;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;
import com.wildma.idcardcamera.utils.FileUtils;

public class HiliApplicationActivity extends BaseActivity {

    private Toolbar toolbar;

    private String title;

    RegisterPresenter registerPresenter;
    private Intent intent;
    /**
     * Starts as an empty string, but initData overwrites it with the extra, which is null if the
     * starter left it out; the checks use "1".equals(TYPE), so null falls into the failure branch.
     */
    private String TYPE = "";
    private String CODE = "";

    /**
     * Both values travel as string extras under the keys TYPE and CODE. Passing "1" as type
     * selects the success panel, and any other value selects the failure panel.
     */
    public static void startHiliApplicationActivity(Context c, String type,String code) {
        Intent intent = new Intent(c, HiliApplicationActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("CODE", code);
        c.startActivity(intent);
    }


    @Override
    public IPresenter bindPresenter() {
        registerPresenter = new RegisterPresenter();
        return registerPresenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        intent = getIntent();
        TYPE = intent.getStringExtra("TYPE");
        CODE = intent.getStringExtra("CODE");
        // Example: RegisterActivity starts this screen with type "1", so the success panel shows,
        // and the failure panel is set to GONE so it takes no layout space.
        if ("1".equals(TYPE)){
            hili_app_cheng.setVisibility(View.VISIBLE);
            hili_app_shi.setVisibility(View.GONE);
        }else{
            hili_app_cheng.setVisibility(View.GONE);
            hili_app_shi.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView(LayoutInflater layoutInflater) {
        toolbar = findViewById(R.id.toolbar);

        // initView reads TYPE itself instead of depending on the copy that initData stores.
        TYPE = getIntent().getStringExtra("TYPE");
        if ("1".equals(TYPE)){
            title = "提交成功";
        }else{
            title = "提交失败";
        }

        setToolbarTitle(title,0);
        hili_app_cheng = findViewById(R.id.hili_app_cheng);
        hili_den_cheng = findViewById(R.id.hili_den_cheng,true);

        hili_app_shi = findViewById(R.id.hili_app_shi);
        hili_den_shi = findViewById(R.id.hili_den_shi,true);

        hili_fan = findViewById(R.id.hili_fan,true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hili_den_cheng:
                // Clears the ID-card camera library's cache before returning to login.
                FileUtils.clearCache(HiliApplicationActivity.this);

                Intent intent = new Intent(this, LoginActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing LoginActivity in
                // the task instead of stacking a new copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.hili_den_shi:
                // Only the literal code 10083 reroutes to RegisterValidationActivity; any other
                // code, or a null one, just closes this screen.
                if ("10083".equals(CODE)){
                    Intent intent1 = new Intent(this, RegisterValidationActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                    finish();
                    break;
                }else{
                    finish();
                    break;
                }
            case R.id.hili_fan:
            finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hili_application;
    }

    private RelativeLayout hili_app_cheng; //申请成功
    private TextView hili_den_cheng; //申请成功确定

    private LinearLayout hili_app_shi;//申请失败
    private TextView hili_den_shi; //申请失败确定
    private TextView hili_fan; //返回上一级


}
