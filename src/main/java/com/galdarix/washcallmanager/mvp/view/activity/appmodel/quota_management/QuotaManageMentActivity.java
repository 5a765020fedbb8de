/*
 * Shows the current device-service quota. The activity builds the toolbar, which has a right-hand
 * link to the purchase records screen, and the text views. It then asks QuotaManageMentPresenter
 * for the quota data, handing it the inner QueryQuotaDataLinsener, which writes the figures into
 * the views or shows a toast. The button opens the platform service authorization screen, and a
 * later result code of 10061 repeats the same query so the figures refresh. The listener is
 * created in initView and reused for every query, so initView has to run before initData or the
 * presenter receives null.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.quota_management;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.been.QuotaData;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.QuotaManageMentPresenter;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

/*
* QuotaManageMentActivity.java
* 功能：配额管理
*
* */
public class QuotaManageMentActivity extends BaseActivity {
    private TextView tvNumberDay;
    private TextView tvNumberDiv;
    private TextView tvNumberDivIsUsing;
    private TextView tvNumberDivAuthorization;
    private TextView tvBtn;
    private Toolbar toolbar;
    private QuotaManageMentPresenter quotaManageMentPresenter;
    /**
     * One callback instance, shared by the first load in initData and every reload from
     * onActivityResult.
     */
    private QueryQuotaDataLinsener queryQuotaDataLinsener;

    public static void startQuotaManageMentActivity(Context context){
        Intent intent =new Intent(context, QuotaManageMentActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quota_manage_ment;
    }

    /**
     * Created lazily, so repeated calls return the same presenter that initData and
     * onActivityResult later use.
     */
    @Override
    public IPresenter bindPresenter() {
        if (quotaManageMentPresenter==null){
            quotaManageMentPresenter=new QuotaManageMentPresenter();
        }
        return quotaManageMentPresenter;

    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        // Depends on initView having already created queryQuotaDataLinsener; otherwise a null
        // callback is passed.
        quotaManageMentPresenter.getQueryQuotaData(queryQuotaDataLinsener);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbarTitleWithView("配额管理",1,
                addTitleRightTextView("购买记录",R.color.app_back_333333,15, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PurchaseRecordOfQuotaActivity.startPurchaseRecordOfQuotaActivity(QuotaManageMentActivity.this);
                    }
                }));
        tvNumberDay = (TextView) findViewById(R.id.tv_number_day);
        tvNumberDiv = (TextView) findViewById(R.id.tv_number_div);
        tvNumberDivIsUsing = (TextView) findViewById(R.id.tv_number_div_is_using);
        tvNumberDivAuthorization = (TextView) findViewById(R.id.tv_number_div_authorization);
        tvBtn = findViewById(R.id.tv_btn,true);

        queryQuotaDataLinsener = new QueryQuotaDataLinsener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked and the request code is ignored, so any screen finishing
        // with 10061 triggers a reload.
        if (resultCode == 10061){
            quotaManageMentPresenter.getQueryQuotaData(queryQuotaDataLinsener);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_btn:
                // Passes 10060 as the request code, but the reload in onActivityResult keys on the
                // result code instead.
                PlatformServiceAuthorizationActivity.startPlatformServiceAuthorizationActivity(this, 10060);
                break;

        }
    }


    class QueryQuotaDataLinsener implements BaseNetWorkInterface<BaseData<QuotaData>>{

        @Override
        public void success(BaseData<QuotaData> baseData) {
            // Only retCode "00000" counts as success; any other code shows the server's retInfo as
            // a toast and leaves the views unchanged.
            if ("00000".equals(baseData.getRetCode())){
                // The surplus value is turned into a String by concatenation, while the other two
                // fields are passed to setStringMessText directly.
                setStringMessText(tvNumberDiv,""+baseData.getData().getSurplusQuota());
                setStringMessText(tvNumberDivIsUsing,baseData.getData().getUseQuota());
                setStringMessText(tvNumberDivAuthorization,baseData.getData().getTotalQuota());
                setStringMessage(tvNumberDay,baseData.getData().getDayNum(),baseData.getData().getDeviceNum());
            }else {
                ToastUtil.showShortToast(QuotaManageMentActivity.this,baseData.getRetInfo());
            }
        }
        @Override
        public void failed(Exception exception) {
            ToastUtil.showShortToast(QuotaManageMentActivity.this,"获取配额数据失败，请稍后重试");
        }
    }


    /**
     * When StringUtil.strIsNotNull rejects the value, the view keeps its current text, so a
     * missing field does not blank a number already shown.
     */
    public void setStringMessText(TextView textView,String date){
        if (StringUtil.strIsNotNull(date)) {
            textView.setText(date);
        }
    }

    /**
     * Builds the HTML sentence only when both day and div are positive; otherwise the plain
     * purchase prompt is shown. For example, day=3 and div=5 give 您有5台设备服务授权3天后过期 with the count
     * and the expiry phrase in blue, followed by the same purchase prompt.
     */
    public void  setStringMessage(TextView textView,int day ,int div){
        String str="点击下方购买按钮去购";
        if (day>0&&div>0) {
            str="您有<font color='#4597ED'>"+div+"台</font>设备服务授权" +
                    "<font color='#4597ED'>"+day+"天后过期</font>,点击下方购买按钮去购";
        }
        // Html.fromHtml turns the font tags into coloured text; without it the tags would show as
        // literal characters.
        textView.setText(Html.fromHtml(str));
    }
}
