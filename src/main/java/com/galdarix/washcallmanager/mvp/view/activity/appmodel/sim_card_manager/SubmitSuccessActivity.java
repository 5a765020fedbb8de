/*
 * Shows a confirmation screen after a submission, with an optional title, body text and reminder
 * passed in as intent extras, and one button that closes it. The static starters put only the
 * strings that StringUtil.strIsNotNull accepts into the intent. initView reads them back, keeps
 * the layout's own text for any that is missing, and falls back to a fixed default title. The
 * button asks MyApplication to finish SIMApplyLaundryPointsActivity, then hands RESULT_OK back to
 * the screen that started this one.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.MyApplication;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

public class SubmitSuccessActivity extends BaseActivity {

    Toolbar toolbar;


    public static void startSubmitSuccessActivity(Activity activity){
        // The int literal selects the Activity overload, so this starts the screen for a result
        // with request code 1 and no extras, which gives the default title and the layout's own
        // texts.
        startSubmitSuccessActivity(activity,null,null,1);
    }

    @Override
    public Toolbar getToolbar() {

        return toolbar;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar=findViewById(R.id.toolbar);

        TextView tv_submit = (TextView) findViewById(R.id.tv_submit);
        TextView tv_remind = (TextView) findViewById(R.id.tv_remind);
        TextView tv_content = (TextView) findViewById(R.id.tv_content);

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.finishActivity(SIMApplyLaundryPointsActivity.class);
                // The result is set before finish so that RESULT_OK is delivered to the caller's
                // onActivityResult when this screen closes.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });



        Intent intent = getIntent();

      String  remindStr = intent.getStringExtra("REMIND");

        String  titleStr = intent.getStringExtra("TITLE");

        String  contentStr = intent.getStringExtra("CONTENT");
        if(StringUtil.strIsNotNull(contentStr)){
            tv_content.setText(contentStr);
        }
        if(StringUtil.strIsNotNull(remindStr)){
            tv_remind.setText(remindStr);
        }

        if(StringUtil.strIsNotNull(titleStr)){
            setTitle(titleStr);
        }else {
            setTitle("提交成功");
        }
    }

    @Override
    public void initData() {

    }


    @Override
    public IPresenter bindPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_success;
    }

    @Override
    public void onClick(View v) {

    }


    public static void startSubmitSuccessActivity(Context context, String title, String content, String remind){
        Intent intent = new Intent(context, SubmitSuccessActivity.class);
        if(StringUtil.strIsNotNull(title)){
            intent.putExtra("TITLE",title);
        }
        if(StringUtil.strIsNotNull(content)){
            intent.putExtra("CONTENT",content);
        }
        if(StringUtil.strIsNotNull(remind)){
            intent.putExtra("REMIND",remind);
        }
        // This starts the screen without asking for a result, so the RESULT_OK set by the button
        // is not delivered to any caller.
        context.startActivity(intent);
    }


    public static void startSubmitSuccessActivity(Activity context, String title, String content,int requstCode){
        Intent intent = new Intent(context, SubmitSuccessActivity.class);
        if(StringUtil.strIsNotNull(title)){
            intent.putExtra("TITLE",title);
        }
        if(StringUtil.strIsNotNull(content)){
            // This overload stores the content argument under "REMIND", so that text appears in
            // tv_remind, and it has no way to fill "CONTENT".
            intent.putExtra("REMIND",content);
        }
        context.startActivityForResult(intent,requstCode);
    }

}
