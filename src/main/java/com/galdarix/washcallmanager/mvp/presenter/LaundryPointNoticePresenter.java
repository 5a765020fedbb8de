/*
 * Manages shop notices on the server and picks their time range. Each request method puts its
 * arguments into a map, sends it through a new RequestNetWork with baseActivity as host, and
 * forwards success or failure to the caller's BaseNetWorkInterface. Ending a notice through
 * eendLaundryNoticeShow first shows a confirmation dialog, which then calls endLaundryNotice.
 * showPickerView builds a date-time picker bounded from a chosen number of hours ahead up to
 * twelve months ahead. It keeps the picker in a field so that the picker's own custom buttons can
 * reach it.
 */
package com.galdarix.washcallmanager.mvp.presenter;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.LaundryNoticeBeen;
import com.galdarix.washcallmanager.mvp.modle.been.SendNoticeBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.OnTimeSelectListener;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.TimePickerBuilder;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.TimePickerView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LaundryPointNoticePresenter extends BasePresenter{

    /**
     * Holds the picker from the latest showPickerView call. The custom submit and cancel buttons
     * read this field only when clicked, by which time the assignment has completed.
     */
    TimePickerView timePickerView;
    //新增公告
    public void addLaundryNotice(String laundryIds,String startDate,String endtDate,String type,String content,final BaseNetWorkInterface<BaseData> baseNetWorkInterface){
        // The server key is endDate, whatever the parameter spelling; all values are sent as
        // given, with no checks here.
        Map map = new HashMap();
        map.put("laundryIds",laundryIds);
        map.put("startDate",startDate);
        map.put("endDate",endtDate);
        map.put("type",type);
        map.put("content",content);
        // Add and end return raw JSON. The JSON text is handed to BaseData.fromJson, and the
        // BaseData instance created here is what the caller receives.
        new RequestNetWork<JSONObject>(){
            @Override
            public void success_(JSONObject baseData) {
                BaseData noticeData = new BaseData();
                noticeData.fromJson(baseData.toString(), BaseData.class);
                baseNetWorkInterface.success(noticeData);
            }

            @Override
            public void filed_(Exception error) {
                baseNetWorkInterface.failed(error);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT,baseActivity, ApiConstant.LAUNDRY_ADD,map);
    }

    //结束公告
    public void eendLaundryNoticeShow(final String noticeId,final BaseNetWorkInterface<BaseData> baseNetWorkInterface){
        // Confirm runs endLaundryNotice with the same id and callback. The cancel listener is
        // null, so declining sends nothing and the caller gets no callback.
        ShowPopDialog.showOptionDialogLow(baseActivity,"提示","结束后公告将不再展示，确定提前结束公告？", "确定", "取消", R.color.app_zhexian_blue, R.color.app_text_coler_666, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endLaundryNotice(noticeId,baseNetWorkInterface);
            }
        },null);
    }



    //结束公告
    public void endLaundryNotice(final String noticeId,final BaseNetWorkInterface<BaseData> baseNetWorkInterface){

        // Only the notice id is sent. The confirmation step lives in eendLaundryNoticeShow, so
        // calling this method directly ends the notice with no prompt.
        Map map = new HashMap();
        map.put("noticeId",noticeId);
        new RequestNetWork<JSONObject>(){
            @Override
            public void success_(JSONObject baseData) {
                BaseData noticeData = new BaseData();
                noticeData.fromJson(baseData.toString(), BaseData.class);
                baseNetWorkInterface.success(noticeData);
            }

            @Override
            public void filed_(Exception error) {
                baseNetWorkInterface.failed(error);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT,baseActivity, ApiConstant.LAUNDRY_END,map);
    }
    //获取洗衣店公告详情
    public void getLaundryNoticeDetails(String noticeId,final BaseNetWorkInterface<BaseData<LaundryNoticeBeen>> basePageNetWorkInterface){
        Map map = new HashMap();
        map.put("noticeId",noticeId);
        // The typed reply, with LaundryNoticeBeen as its data, is passed through unchanged.
        new RequestNetWork<BaseData<LaundryNoticeBeen>>(){
            @Override
            public void success_(BaseData<LaundryNoticeBeen> baseData) {
                basePageNetWorkInterface.success(baseData);
            }

            @Override
            public void filed_(Exception error) {
                basePageNetWorkInterface.failed(error);
            }
        }.getXCList(LoadUtil.LOAD_DEFULT,baseActivity, ApiConstant.LAUNDRY_INFO,map,LaundryNoticeBeen.class,1);
    }

    //获取公告列表
    public void getLaundryNoticeList(int loadType, int pageNumber,final BaseNetWorkInterface<BaseListDate<LaundryNoticeBeen>> basePageNetWorkInterface){
        // pageNumber is sent as a string, so 2 becomes "2". loadType is passed straight through,
        // letting the caller pick the loading style for each page load.
        Map map = new HashMap();
        map.put("pageNumber",""+pageNumber);
        new RequestNetWork<BaseListDate<LaundryNoticeBeen>>(){
            @Override
            public void success_(BaseListDate<LaundryNoticeBeen> baseData) {
               basePageNetWorkInterface.success(baseData);
            }

            @Override
            public void filed_(Exception error) {
                basePageNetWorkInterface.failed(error);
            }
        }.getXCList(loadType,baseActivity, ApiConstant.LAUNDRY_NOTICE_LIST,map,LaundryNoticeBeen.class);
    }

    /**
     * 查询公告模板
     */
    public void getLaundryNoticeTemp(final BaseNetWorkInterface<BaseListDate<SendNoticeBeen>> baseNetWorkInterface) {
        // No parameters are sent, and LOAD_ZERO is used instead of the default load type.
        Map map = new HashMap();
        new RequestNetWork<BaseListDate<SendNoticeBeen>>() {
            @Override
            public void success_(BaseListDate<SendNoticeBeen> baseData) {
                baseNetWorkInterface.success(baseData);
            }

            @Override
            public void filed_(Exception error) {
                baseNetWorkInterface.failed(error);
            }
        }.getXCList(LoadUtil.LOAD_ZERO, baseActivity, ApiConstant.NOTICE_TEMP, map, SendNoticeBeen.class);
    }

    //时间选择器
    public void showPickerView(int needData, OnTimeSelectListener listener) {// 弹出时间选择器
        // The earliest selectable time is now plus needData hours. At 10:00 with needData 2, the
        // range starts at 12:00, and a negative value moves the start earlier.
        Calendar minDate = Calendar.getInstance();//系统当前时间
        minDate.add(Calendar.HOUR,needData);
        Calendar maxData = Calendar.getInstance();
        // The latest selectable time is twelve months from now, and the wheels start at the
        // earliest allowed time. The wheels show year, month, day, hour and minute; setType hides
        // seconds.
        maxData.add(Calendar.MONTH,12);
        (timePickerView = new TimePickerBuilder(baseActivity)
                .setRangDate(minDate,maxData).setDate(minDate).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        //自定义布局中的控件初始化及事件处理
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        TextView textView= ((TextView) v.findViewById(R.id.iv_text));

                        textView.setText("选择时间");

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Submit returns the selection before dismissing the picker, while
                                // cancel only dismisses it and returns nothing.
                                timePickerView.returnData();
                                timePickerView.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePickerView.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setCancelText("取消")
                .setSubCalSize(12)
                .setSubmitText("确定")
                .setTitleColor(baseActivity.getResources().getColor(R.color.text_color_defult))//标题文字颜色
                .setTextColorCenter(baseActivity.getResources().getColor(R.color.app_blue))//设置选中文本的颜色值
                .setTitleBgColor(baseActivity.getResources().getColor(R.color.app_line_defult_color))
                .setLineSpacingMultiplier(4f)
                .setOutSideCancelable(false)//点击外部dismiss 默认true
                .isCyclic(false)//是否循环滚动
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")//设置空字符串以隐藏单位提示
                .setLineSpacingMultiplier(2)
                .setSubmitColor(baseActivity.getResources().getColor(R.color.app_blue))
                .setCancelColor(baseActivity.getResources().getColor(R.color.app_blue))
                .setTitleBgColor(baseActivity.getResources().getColor(R.color.app_background))
                .setBgColor(-1)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .build())
                .setOnTimeSelectListener(listener);
        // A new picker is built and stored on every call before this check runs.
        if(!timePickerView.isShowing()){
            timePickerView.show();
        }
    }

}
