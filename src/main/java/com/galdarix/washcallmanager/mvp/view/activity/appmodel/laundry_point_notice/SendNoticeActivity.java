/*
 * Composes and submits a laundry-point notice. Tapping the send-type row asks the presenter for
 * notice templates. LaundryNoticeTempLinter stores them and opens a type picker, which fills type,
 * contentString and the rendered content. The user then edits the time links inside that content
 * through SpanOnClinkLinter, picks a start and end time, and picks laundry points in
 * SelectLaundryListActivity; onActivityResult passes that result to setSelectUI, which builds
 * laundryIds. Submit checks each field in a fixed order, calls addLaundryNotice, and on a success
 * code finishes with result 10075.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundry_point_notice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bigkoo.pickerview.OptionsPickerView;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.SendNoticeBeen;
import com.galdarix.washcallmanager.mvp.modle.been.WashListName;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.DataUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.LaundryPointNoticePresenter;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.SelectLaundryListActivity;
import com.galdarix.washcallmanager.mvp.view.customView.textview.SuperTextview;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.OnTimeSelectListener;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendNoticeActivity extends BaseActivity {
    /**
     * Created in bindPresenter; every network request and time picker on this screen goes through
     * it.
     */
    private LaundryPointNoticePresenter laundryPointNoticePresenter;
    private Toolbar toolbar;
    private RelativeLayout mRlySend;
    private TextView mTvSendState;
    private LinearLayout mLlyContent;
    private SuperTextview mTvContent;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private RelativeLayout mTvLaundrySelect;
    private TextView mTvLaundryNum;
    private TextView mTvSubmit;

    /**
     * One callback instance, built in initView, is reused for every template request.
     */
    private LaundryNoticeTempLinter laundryNoticeTempLinter;
    /**
     * Templates from the last request that returned a non-empty list; the type picker indexes into
     * it by row position, so it must be filled before the picker opens.
     */
    private ArrayList<SendNoticeBeen> sendNoticeBeens;

    /**
     * Formatted as "yyyy-MM-dd HH:mm" and null until picked; endDate is reset to "" rather than
     * null when a later start invalidates it.
     */
    private String startDate = null;
    private String endDate = null;

    /**
     * Rebuilt from scratch on every selection result, so it only holds the latest choice.
     */
    private ArrayList<WashListName> washListNames = new ArrayList<>();    //洗衣点传递

    private String type;
    /**
     * Holds the chosen template's HTML; changeTime rewrites it in place, and the rewritten text is
     * what submit sends.
     */
    private String contentString = "";
    /**
     * Raw selection string from SelectLaundryListActivity; it is handed back when that screen
     * reopens, so the earlier choice is passed along.
     */
    private String laundrys = "";
    /**
     * Comma-joined laundry ids; an empty value blocks submit.
     */
    private String laundryIds = "";

    /**
     * The caller receives result code 10075 only after a successful submit.
     */
    public static void startSendNoticeActivity(Activity activity, int REQUEST_CODE) {
        Intent intent = new Intent(activity, SendNoticeActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    private SpanOnClinkLinter spanOnClinkLinter;

    @Override
    public BasePresenter bindPresenter() {
        laundryPointNoticePresenter = new LaundryPointNoticePresenter();
        return laundryPointNoticePresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_notice;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initView(LayoutInflater mInflater) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle("添加公告");

        // The five views fetched with the extra true argument are exactly the ids onClick switches
        // on.
        mRlySend = (RelativeLayout) findViewById(R.id.rly_send,true);
        mTvSendState = (TextView) findViewById(R.id.tv_send_state);
        mLlyContent = (LinearLayout) findViewById(R.id.lly_content);
        mTvContent = (SuperTextview) findViewById(R.id.tv_content);
        mTvStartTime = (TextView) findViewById(R.id.tv_start_time,true);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time,true);
        mTvLaundrySelect = (RelativeLayout) findViewById(R.id.tv_laundry_select,true);
        mTvLaundryNum = (TextView) findViewById(R.id.tv_laundry_num);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit,true);

        laundryNoticeTempLinter = new LaundryNoticeTempLinter(this);
        spanOnClinkLinter = new SpanOnClinkLinter();
    }

    @Override
    public void initData() {
        // Wiring this listener is what makes the time links inside the rendered template open a
        // picker.
        mTvContent.setSpanOnClinks(spanOnClinkLinter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with any other request code, a different result code or null data leaves the
        // previous laundry selection untouched.
        if (ApiConstant.SEND_NOTICE_REQUEST_CODE == requestCode) {
            if (ApiConstant.SELECT_LAUNDRY_BATCH_RESULT_CODE == resultCode && null != data) {
                laundrys = data.getStringExtra("select_laundry_marketing_laundry_info");
                setSelectUI(laundrys);
            }
        }
    }

    // Dates chosen with the start/end time pickers
    Date startTime;
    /**
     * Set back to null when a start time later than it is picked.
     */
    Date endTime;
    // Dates chosen through the time links inside the notice content
    Date spanStartTime;
    Date spanEndTime;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_send:
                laundryPointNoticePresenter.getLaundryNoticeTemp(laundryNoticeTempLinter);
                break;
            case R.id.tv_start_time:
                laundryPointNoticePresenter.showPickerView(0,  new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        startTime=date;
                        startDate = DataUtil.transformDate(date, "yyyy-MM-dd HH:mm");
                        mTvStartTime.setText(startDate);
                        // A start later than the current end clears the end. For example, start
                        // 10:00 with end 09:00 empties the end field. A start equal to the end
                        // keeps it.
                        if (null==endTime || date.getTime()>endTime.getTime()){
                            endTime=null;
                            endDate="";
                            mTvEndTime.setText("");
                        }
                    }
                });
                break;
            case R.id.tv_end_time:
                laundryPointNoticePresenter.showPickerView(1,  new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // With a start already set, the end must be strictly later or it is
                        // rejected with a toast. Without a start, any end is accepted, and a later
                        // start pick clears it if it falls after it.
                        if (null!=startTime) {
                            if (date.getTime() > startTime.getTime()) {
                                endTime=date;
                                endDate = DataUtil.transformDate(date, "yyyy-MM-dd HH:mm");
                                mTvEndTime.setText(endDate);
                            }else {
                                ToastUtil.showShortToast(SendNoticeActivity.this,"结束时间必须晚于开始时间");
                            }
                        }else {
                            endTime=date;
                            endDate = DataUtil.transformDate(date, "yyyy-MM-dd HH:mm");
                            mTvEndTime.setText(endDate);
                        }
                    }
                });
                break;
            case R.id.tv_laundry_select:
                // The result comes back through onActivityResult under SEND_NOTICE_REQUEST_CODE.
                SelectLaundryListActivity.startSelectLaundryListActivity(this,laundrys,  ApiConstant.SEND_NOTICE_REQUEST_CODE);
                break;
            case R.id.tv_submit:
                // Fields are checked in order: type, content, start, end, laundry points. The
                // first failure shows a toast and stops, so only one message appears per tap.
                if (StringUtil.strIsNull(mTvSendState.getText())){
                    ToastUtil.showShortToast(SendNoticeActivity.this,"请选择公告类型");
                    return;
                }
                // If the content check reports isChange false, its remind text is shown and submit
                // stops; a null result lets submit continue.
                SuperTextview.CheckValueChange checkValueChange = mTvContent.checkValueIsChange(contentString,-1);
                if (null!=checkValueChange && !checkValueChange.isChange){
                    ToastUtil.showShortToast(SendNoticeActivity.this,checkValueChange.remind);
                    return;
                }
                if (StringUtil.strIsNull(startDate)){
                    ToastUtil.showShortToast(SendNoticeActivity.this,"请选择开始时间");
                    return;
                }
                if (StringUtil.strIsNull(endDate)){
                    ToastUtil.showShortToast(SendNoticeActivity.this,"请选择结束时间");
                    return;
                }
                if (StringUtil.strIsNull(laundryIds)){
                    ToastUtil.showShortToast(SendNoticeActivity.this,"请选择洗衣点");
                    return;
                }
                laundryPointNoticePresenter.addLaundryNotice(laundryIds,startDate,endDate, type, contentString, new BaseNetWorkInterface<BaseData>() {
                    @Override
                    public void success(BaseData data) {
                        // Only the success code closes the screen; any other code shows the
                        // server's retInfo and keeps the form as entered.
                        if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())){
                            setResult(10075);
                            finish();
                        }else {
                            ToastUtil.showShortToast(SendNoticeActivity.this,data.getRetInfo());
                        }
                    }

                    @Override
                    public void failed(Exception e) {
                        ToastUtil.showShortToast(SendNoticeActivity.this,"数据请求失败 请检查您的网络");
                    }
                });
                break;
        }
    }

    //带格式的公告模板列表
    public class LaundryNoticeTempLinter implements BaseNetWorkInterface<BaseListDate<SendNoticeBeen>>{
        /**
         * Used only as the toast context.
         */
        private SendNoticeActivity context;

        public LaundryNoticeTempLinter(SendNoticeActivity context) {
            this.context = context;
        }

        @Override
        public void success(BaseListDate<SendNoticeBeen> date) {
            if (NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())){
                // A null or empty list shows a toast and leaves sendNoticeBeens and the picker as
                // they were.
                if (null!=date.getData() && date.getData().size()>0){
                    sendNoticeBeens = date.getData();
                    showNoticeTypePickerView();
                }else {
                    ToastUtil.showShortToast(context,"暂无公告类型");
                }
            }else {
                ToastUtil.showShortToast(context,date.getRetInfo());
            }
        }

        @Override
        public void failed(Exception e) {
            ToastUtil.showShortToast(context,"数据请求失败 请检查您的网络");
        }
    }

    /**
     * 拼接洗衣点id
     */
    public String arraylistToStr(List<WashListName> lis) {
        // Joins ids with commas and no trailing separator. For example, ids 3, 7, 9 give "3,7,9";
        // a null or empty list gives "".
        String str = "";
        if (null!=lis){
            for (int i = 0; i < lis.size(); i++) {
                if (lis.size() - 1 == i) {
                    str = str + lis.get(i).getId();
                } else {
                    str = str + lis.get(i).getId()+ ",";
                }
            }
        }
        return str;
    }

    /**
     * 拼接洗衣点名称
     */
    public String arraylistWahserName(List<WashListName> lis) {
        // Same joining as arraylistToStr but with "、" between names. For example, names A and B
        // give "A、B".
        String str = "";
        if (null!=lis){
            for (int i = 0; i < lis.size(); i++) {
                if (lis.size() - 1 == i) {
                    str = str + lis.get(i).getName();
                } else {
                    str = str + lis.get(i).getName() +"、";
                }
            }
        }
        return str;
    }

    /**
     * 公告类型选择
     */
    private void showNoticeTypePickerView() {
        // options1 is the chosen row, used directly as an index into sendNoticeBeens. Picking a
        // type also reveals the content area.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
            mTvSendState.setText(sendNoticeBeens.get(options1).getTitle());
            mTvSendState.setTextSize(15);
            mTvSendState.setTextColor(getColor(R.color.app_back_333333));
            mLlyContent.setVisibility(View.VISIBLE);
            type = sendNoticeBeens.get(options1).getType();
            // Choosing a type again replaces contentString with the template text, discarding
            // times already filled in through the links.
            contentString = sendNoticeBeens.get(options1).getContent();
            mTvContent.setHtmlForUrl(contentString);
        })
                .setTitleText("公告类型")
                .setTextColorCenter(Color.GRAY)
                .setContentTextSize(17)
                .setLineSpacingMultiplier(4)
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(sendNoticeBeens);
        pvOptions.show();
    }

    /**
     * 选择洗衣点
     * @param laundry
     */
    @SuppressLint("SetTextI18n")
    public void setSelectUI(String laundry) {
        // Everything is cleared before parsing, so an empty or unparseable selection leaves
        // laundryIds "" and shows the hint again.
        washListNames.clear();
        laundryIds = "";
        mTvLaundryNum.setText("");
        if (!TextUtils.isEmpty(laundry)) {
            washListNames.addAll(WashListName.strToMode(laundry));
            if (washListNames.size() > 0) {
                mTvLaundryNum.setTextSize(15);
                mTvLaundryNum.setText(arraylistWahserName(washListNames));
                laundryIds = arraylistToStr(washListNames);
            } else {
                mTvLaundryNum.setTextSize(13);
                mTvLaundryNum.setHint("请选择洗衣点");
            }
        }else{
            mTvLaundryNum.setTextSize(13);
            mTvLaundryNum.setHint("请选择洗衣点");
        }
    }

    /**
     * span超链接时间选择
     */
    public class SpanOnClinkLinter implements SuperTextview.SpanOnClink{
        Map<Integer,IndexLocation>locationMap = new HashMap<>();
        @Override
        public void onClink(int codeRes, URLSpan urlSpan) {
            LogUtil.I(TAG,"urlSpan="+urlSpan.toString());

            // codeRes both chooses the picker and drives the switch below: 0 sets the link start,
            // 1 sets the link end, and any other value opens a picker whose choice is ignored.
            // These span times are tracked apart from startTime and endTime.
            laundryPointNoticePresenter.showPickerView(codeRes,  new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    switch (codeRes){
                        case 0:
                            if (null!=spanEndTime){
                                // The start may equal the link end because only a start strictly
                                // after it is rejected, while the end check below needs a strictly
                                // later time. For example, start 10:00 with end 10:00 is accepted
                                // here, but picking end 10:00 after start 10:00 is refused.
                                if (!date.after(spanEndTime)){
                                    spanStartTime=date;
                                    // The clicked link's URL text serves as the label to find and
                                    // replace in the content.
                                    changeTime(date,urlSpan.getURL());
                                }else {
                                    ToastUtil.showShortToast(SendNoticeActivity.this,"结束时间必须晚于开始时间");
                                }
                            }else {
                                spanStartTime=date;
                                changeTime(date,urlSpan.getURL());
                            }
                            break;
                        case 1:
                            if (null!=spanStartTime){
                                if (date.after(spanStartTime)){
                                    spanEndTime=date;
                                    changeTime(date,urlSpan.getURL());
                                }else {
                                    ToastUtil.showShortToast(SendNoticeActivity.this,"结束时间必须晚于开始时间");
                                }
                            }else {
                                spanEndTime=date;
                                changeTime(date,urlSpan.getURL());
                            }
                            break;
                    }
                }
            });
        }

        private void changeTime(Date date,String dataLable){
            // contentString is updated before re-rendering, so the submitted text matches what is
            // displayed.
            contentString = mTvContent.replace(contentString, dataLable, DataUtil.transformDate(date, "yyyy-MM-dd HH:mm"));
            mTvContent.setHtmlForUrl(contentString);
        }

        public class IndexLocation{
            int startIndex;
            int endIndex;

            public IndexLocation(int startIndex, int endIndex) {
                this.startIndex = startIndex;
                this.endIndex = endIndex;
            }
        }
    }
}
