/*
 * Shows one laundry point notice, fetched by the id passed in the launching Intent, and lets the
 * user end or cancel it. startLaundryPointAnnouncementDetailsActivity stores the id under the
 * "NOTUCEID" extra and starts for a result. initView reads the id back and builds the details
 * listener, and initData then requests the details through LaundryPointNoticePresenter.
 * LaundryNoticeDetailsLinter fills the views and uses the status to decide whether the button
 * shows. Clicking it sends eendLaundryNoticeShow for the same id; on a success code the screen
 * returns result code 10075 and closes.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundry_point_notice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.LaundryNoticeBeen;
import com.galdarix.washcallmanager.mvp.modle.been.NoticeItem;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.LaundryPointNoticePresenter;
import com.galdarix.washcallmanager.mvp.view.customView.textview.SuperTextview;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.List;

public class LaundryPointAnnouncementDetailsActivity extends BaseActivity{
    private Toolbar toolbar;
    private TextView tvDetailState;
    private TextView tvDetailType;
    private SuperTextview tvDetailContent;
    private TextView tvDetailTime;
    private TextView tvDetailLaundry;
    private TextView tvFinishActivityAndCancel;//结束或取消
    /**
     * Read from the "NOTUCEID" extra in initView; when it is null or empty, neither the details
     * request nor the end request is sent.
     */
    private String noticeId;
    /**
     *
     * @param noticeId 公告ID
     * @param requestCode 带回调结果，则结束传递code
     */
    public static void startLaundryPointAnnouncementDetailsActivity(Activity activity,String noticeId,int requestCode){
        // The key "NOTUCEID" must match the one read in initView, and starting for a result lets
        // the caller react to the 10075 set in onClick.
        Intent intent = new Intent(activity,LaundryPointAnnouncementDetailsActivity.class);
        intent.putExtra("NOTUCEID",noticeId);
        activity.startActivityForResult(intent,requestCode);
    }
    @Override
    public IPresenter bindPresenter() {
        laundryPointNoticePresenter = new LaundryPointNoticePresenter();
        return laundryPointNoticePresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_laundry_point_announcenment_detail;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        // Depends on initView having already set noticeId and laundryNoticeDetailsLinter. With no
        // id the screen keeps its layout defaults.
        if(StringUtil.strIsNotNull(noticeId)){
            laundryPointNoticePresenter.getLaundryNoticeDetails(noticeId,laundryNoticeDetailsLinter);
        }

    }
    private LaundryPointNoticePresenter laundryPointNoticePresenter;
    private LaundryNoticeDetailsLinter laundryNoticeDetailsLinter;
    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = findViewById(R.id.toolbar);
        setTitle("公告详情");
        noticeId = getIntent().getStringExtra("NOTUCEID");
        tvDetailState= findViewById(R.id.tv_detail_state);
        tvDetailType= findViewById(R.id.tv_detail_type);
        tvDetailContent= findViewById(R.id.tv_detail_content);
        tvDetailTime= findViewById(R.id.tv_detail_time);
        tvDetailLaundry= findViewById(R.id.tv_detail_laundry);
        // Uses BaseActivity's two-argument findViewById for the view whose id onClick checks.
        tvFinishActivityAndCancel = (TextView) findViewById(R.id.tv_finish_activity_and_cancel,true);
        laundryNoticeDetailsLinter = new LaundryNoticeDetailsLinter();

    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.tv_finish_activity_and_cancel){
            if(StringUtil.strIsNotNull(noticeId)){
                laundryPointNoticePresenter.eendLaundryNoticeShow(noticeId, new BaseNetWorkInterface<BaseData>() {
                    @Override
                    public void success(BaseData date) {
                        // Only a success code sets 10075 and finishes, which makes the list screen
                        // reload from page 1. Any other code keeps the screen open and toasts the
                        // server's retInfo.
                        if(NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())){
                            setResult(10075);
                            finish();

                        }else{
                            ToastUtil.showShortToast(LaundryPointAnnouncementDetailsActivity.this,date.getRetInfo());
                        }

                    }

                    @Override
                    public void failed(Exception e) {

                    }
                });
            }
        }
    }
    /**
     * 公告详情
     */
    public class LaundryNoticeDetailsLinter implements BaseNetWorkInterface<BaseData<LaundryNoticeBeen>> {
        @SuppressLint("SetTextI18n")
        @Override
        public void success(BaseData<LaundryNoticeBeen> date) {
            if(NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())){
                // Status 1 and 2 both show the button, labelled cancel and end respectively, while
                // 3 hides it. An empty or unlisted status leaves the state text and button as the
                // layout set them.
                if(StringUtil.strIsNotNull(date.getData().getStatus())){
                    if("1".equals(date.getData().getStatus())){//1是未发布 2是已发布 3是已结束
                        tvFinishActivityAndCancel.setVisibility(View.VISIBLE);
                        tvFinishActivityAndCancel.setText("取消");
                        tvDetailState.setText("未发布");
                    }else if("2".equals(date.getData().getStatus())){
                        tvFinishActivityAndCancel.setVisibility(View.VISIBLE);
                        tvDetailState.setText("已发布");
                        tvFinishActivityAndCancel.setText("结束");
                    }else if("3".equals(date.getData().getStatus())){
                        tvDetailState.setText("已结束");
                        tvFinishActivityAndCancel.setVisibility(View.GONE);
                    }
                }

                tvDetailType.setText(StringUtil.strIsNotNull(date.getData().getTypeName())?date.getData().getTypeName():"");
                    tvDetailContent.setHtmlForUrl(StringUtil.strIsNotNull(date.getData().getContent())?date.getData().getContent():"");

                // The period shows only when both dates are non-empty, joined by a hyphen (start A
                // and end B give "A-B"); otherwise the view keeps its layout text.
                if(StringUtil.strIsNotNull(date.getData().getStartDate()) && StringUtil.strIsNotNull(date.getData().getEndDate())){
                    tvDetailTime.setText(date.getData().getStartDate()+"-"+date.getData().getEndDate());
                }
                if(StringUtil.strIsNotNull(date.getData().getNoticeItem())){
                    if(date.getData().getNoticeItem().size()>0){
                        tvDetailLaundry.setText(arraylistWahserName(date.getData().getNoticeItem()));
                    }
                }

            }
        }

        @Override
        public void failed(Exception e) {

        }
    }
    /**
     * Puts 、 between names but not after the last one, so [A, B, C] gives "A、B、C" and [A] gives
     * "A". A null or empty list gives an empty string, and string concatenation turns a null name
     * into the text "null".
     */
    public String arraylistWahserName(List<NoticeItem> laundryNames){
        String name ="";
        if(laundryNames !=null){
            for(int i = 0;i<laundryNames.size();i++){
                if((laundryNames.size()-1)==i){
                    name = name +laundryNames.get(i).getLaundryName();
                }else{
                    name = name +laundryNames.get(i).getLaundryName()+"、";
                }
            }

        }
        return name;
    }
}
