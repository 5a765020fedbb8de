/*
 * Backs the statistics screens. It shows a date picker limited to past days, turns the picker's
 * 年月日 dates into yyyy-MM-dd request values, and posts queries to the statistics endpoints. Most
 * request methods parse the returned JSON into a typed BaseListDate here and pass it to the
 * caller's callback; failures are passed through unchanged. The presenter also turns
 * StatisticFirstBeen and DeviceFaultRecordBeen records into column rows for list display, and
 * builds legend descriptors for the line charts. The inherited baseActivity is the context for
 * every dialog, request and toast. The only mutable state is the single pickerView field.
 */
package com.galdarix.washcallmanager.mvp.presenter.statistical;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceBean;
import com.galdarix.washcallmanager.mvp.modle.been.WashListName;
import com.galdarix.washcallmanager.mvp.modle.been.statistic.DeviceFaultRecordBeen;
import com.galdarix.washcallmanager.mvp.modle.been.statistic.StatisticFirstBeen;
import com.galdarix.washcallmanager.mvp.modle.been.statistic.StatisticLineBeen;
import com.galdarix.washcallmanager.mvp.modle.been.statistic.StatisticShowListBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.statistic_line.LineAnnotationLocation;
import com.galdarix.washcallmanager.mvp.modle.enum_package.statistic_line.TagTextType;
import com.galdarix.washcallmanager.mvp.modle.utils.DataUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.OnTimeSelectListener;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.TimePickerBuilder;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.TimePickerView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Month;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StatisticsPresenter extends BasePresenter {
    public static final String DEVICE_USE_USAGE="1";//使用率
    public static final String DEVICE_INCODE="2";//收入
    public static final String DEVICE_FAILURE_RATE="3";//故障率
    public static final String REQUEST_CODE="requestCode";
    public static final String PAGE_TYPE="pageType";
    public static final String TYPE_SEARCH_STATISTIC="TYPE_SEARCH_STATISTIC";
    public static  final String TYPE_DEVICE_LIST_STATISTIC="TYPE_DEVICE_LIST_STATISTIC";
    public static  final String TYPE_LAUNDRY_POINT_STATISTIC="TYPE_LAUNDRY_POINT_STATISTIC";
    /**
     * Request codes for the screen and search pages, one for each statistic kind. Usage rate takes
     * the lowest code of each group (10001, 10004), income the middle one and failure rate the
     * highest.
     */
    public static final int  REQUEST_SCREEN_PAGE_FORM_DEVICE_INCODE=10002;
    public static final int  REQUEST_SCREEN_PAGE_FROM_DEVICE_FAILURE_RATE=10003;
    public static final int  REQUEST_SCREEN_PAGE_FROM_DEVICE_USE_USAGE=10001;
    public static final int  REQUEST_SEARCH_PAGE_FORM_DEVICE_INCODE=10005;
    public static final int  REQUEST_SEARCH_PAGE_FROM_DEVICE_FAILURE_RATE=10006;
    public static final int  REQUEST_SEARCH_PAGE_FROM_DEVICE_USE_USAGE=10004;

    public static final String SCREEN_DATA="screen_data";
    public static final String SELECT_FALSE="0";//selectFalse
    public static final String SELECT_TRUE="1";//selectTrue
    public static final int RESULT_CODE=11001;
    public static final int CANCLE_DOING_RESULT_CODE=11002;
    /**
     * Only one picker is kept at a time; each call to showPickerView replaces it unless it is still showing.
     */
    TimePickerView pickerView;
    public static final String STATISTIC_PARAMENT_BEEN="StatisticSearchDeviceParametersBeen";
/**
     * 时间选择器
     */
    public void showPickerView(String title, String time, OnTimeSelectListener onTimeSelectListener) {
        // Stops a second dialog from stacking over an open one. A dismissed picker is rebuilt from
        // scratch on the next call, so the title and listener always come from the latest call.
        if (pickerView != null && pickerView.isShowing()) return;
        Calendar startDate = Calendar.getInstance();//系统当前时间

        startDate.add(Calendar.YEAR, -10);//十年前


        Calendar endDate = Calendar.getInstance();//系统当前时间
        // The selectable range ends yesterday, so the current day can never be chosen on the
        // wheels.
        endDate.add(Calendar.DATE, -1);//昨天

        // The custom layout wires up its own finish and cancel views. Only the year, month and day
        // wheels are enabled, and tapping outside the dialog does not close it.
        pickerView = new TimePickerBuilder(baseActivity)

                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        TextView iv_text = (TextView) v.findViewById(R.id.iv_text);
                        // Concatenating with "" means a null title is shown as the text "null"
                        // rather than failing.
                        iv_text.setText(title+"");
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData runs before dismiss so the wheel's date is delivered
                                // while the picker still exists. The handler reads the pickerView
                                // field at click time, and by then build has already assigned it.
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only dismisses and never calls returnData.
                                pickerView.dismiss();
                            }
                        });

                    }
                }).setContentTextSize(18)
                .setCancelText("取消")
                .setSubCalSize(12)
                .setSubmitText("确定")
                .setTitleText("选择时间")
                .setTitleColor(baseActivity.getResources().getColor(R.color.text_color_defult))//标题文字颜色
                .setTextColorCenter(baseActivity.getResources().getColor(R.color.app_blue))//选中项文字颜色
                .setTitleBgColor(baseActivity.getResources().getColor(R.color.app_line_defult_color))//标题背景颜色
                .setLineSpacingMultiplier(4f)
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setType(new boolean[]{true, true, true, false, false, false})//年月日时分秒 的显示与否
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2f)
                .setSubmitColor(baseActivity.getResources().getColor(R.color.app_blue))
                .setCancelColor(baseActivity.getResources().getColor(R.color.app_blue))
                .setTitleBgColor(baseActivity.getResources().getColor(R.color.app_background))
                .setBgColor(Color.WHITE)//背景色
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // The incoming time must be in the picker's own display pattern. If parsing fails, the
        // stack trace is printed and selectedDate keeps the current system time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            Date date = sdf.parse(time);
            selectedDate.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();

        }

        // The date is applied after build, so the wheels open on the parsed day and not on the
        // builder's default.
        pickerView.setDate(selectedDate);


        // The listener is attached after build but before show, so it is in place before the user
        // can press finish.
        pickerView.setOnTimeSelectListener(onTimeSelectListener);

        // This check is still needed because the early return at the top only covers a picker that
        // existed before this call.
        if (!pickerView.isShowing()) {
            pickerView.show();
        }
    }

/**
     * 首页统计
     */

    /**
     * 网络请求
     * loadType 请求方式
     * code 未使用
     * type 统计类型
     * startTime 开始时间
     * endTime 结束时间
     * ids 选中的洗衣点
     */
    public void getStatisticDate(int loadType,String code,String type, String startTime, String endTime,String ids, RequestNetWork<BaseListDate<StatisticFirstBeen>>requestNetWork){
        // No request is sent without a callback or a statistic type, and neither success nor
        // failure is reported in that case.
        if(requestNetWork==null||!StringUtil.strIsNotNull(type))return;
        Map<String,String> map=new HashMap<>();
        if (StringUtil.strIsNotNull(type))map.put("type",type);
        try {
            // Both dates arrive in 年月日 form and are rewritten as yyyy-MM-dd. They share one try
            // block, so if startTime fails to parse, endTime is skipped as well and the request
            // goes out with neither date.
            if(StringUtil.strIsNotNull(startTime))map.put("startTime",changeTypeChineseToHorizontalLine(startTime));
            if(StringUtil.strIsNotNull(endTime))map.put("endTime",changeTypeChineseToHorizontalLine(endTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (StringUtil.strIsNotNull(ids))map.put("ids",ids);

        // loadType is passed straight to PostXCList, so the caller chooses the loading mode. The
        // other request methods here use LoadUtil.LOAD_DEFULT.
        new RequestNetWork<JSONObject>(){

            @Override
            public void success_(JSONObject date) {
                BaseListDate<StatisticFirstBeen> b=new BaseListDate<StatisticFirstBeen>();
                // The JSON is parsed here, not by the network layer, into a list of
                // StatisticFirstBeen.
                b.fromJson(date.toString(), StatisticFirstBeen.class);
                requestNetWork.success(b);
            }

            @Override
            public void filed_(Exception ex) {
                requestNetWork.failed(ex);
            }
        }.PostXCList(loadType,baseActivity,ApiConstant.STATISTIC_FIRST_PAGE,map);
    }

    /**
     * 转换时间
     * nowPageTime 需要转换的时间 yyyy-MM-dd
     * return String MM-dd，转换失败返回空字符串
     */

    public String changeDateToMMdd(String nowPageTime){
        // Parsing and then reformatting drops the year and keeps the zero-padded month and day. A
        // null or malformed input throws inside the try and leaves the empty string.
        String time="";
        try {

            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
            Date date = sdf1.parse(nowPageTime);
            time = sdf2.format(date);
        }catch (Exception e){

        }
        return time;
    }

    /**
     * 转换时间中文汉字转换成横线
     */

    public String changeTypeChineseToHorizontalLine(String time) throws ParseException {
        // Unlike changeDateToMMdd, this method lets ParseException escape, so each caller decides
        // what to do with a value that is not in 年月日 form. getStatisticDate catches it and prints
        // it.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日");
        Date date =null;
        date = sdf1.parse(time);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        return sdf2.format(date);
    }

/**
     * 根据设备编码查询统计设备列表
     * deviceCode 设备编码
     * ids 选中的洗衣点
     * laundryId 洗衣点id
     */
    public void getDeviceListByDeviceCode(String deviceCode, String ids, String laundryId, BaseNetWorkInterface<BaseListDate<DeviceBean>> callback){
        // Posts to the same endpoint as getDeviceListByLaundryIds and getLaundryListByLaundryName.
        // The two device lookups send type "2", while the laundry-name lookup sends "1".
        Map<String,String> map=new HashMap<>();
        if (StringUtil.strIsNotNull(deviceCode))map.put("deviceCode",deviceCode);
        if(StringUtil.strIsNotNull(laundryId))map.put("laundryId",laundryId);
        if (StringUtil.strIsNotNull(ids))map.put("ids",ids);
        // type is fixed here, so it is always sent even when every other parameter is empty.
        map.put("type","2");

        new RequestNetWork<JSONObject>(){
            @Override
            public void filed_(Exception ex) {
                callback.failed(ex);
            }

            @Override
            public void success_(JSONObject date) {
                BaseListDate<DeviceBean>b=new BaseListDate<>();
                b.fromJson(date.toString(),DeviceBean.class);
                callback.success(b);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT,baseActivity,ApiConstant.GET_DEVICE_LIST_STATISTIC,map);
    }

/**
     * 根据洗衣点查询统计设备列表（分页）
     * pageNumber 页码
     * ids 选中的洗衣点
     */
    public void getDeviceListByLaundryIds(int pageNumber, String ids, BaseNetWorkInterface<BaseListDate<DeviceBean>> callback){
        Map<String,String> map=new HashMap<>();
        if (StringUtil.strIsNotNull(ids))map.put("ids",ids);
        map.put("type","2");
        // The page number is always sent as a decimal string, even zero or a negative value,
        // because nothing checks it. For example, page 3 is sent as "3".
        map.put("pageNumber",""+pageNumber);

        new RequestNetWork<JSONObject>(){
            @Override
            public void filed_(Exception ex) {
                callback.failed(ex);
            }

            @Override
            public void success_(JSONObject date) {
                BaseListDate<DeviceBean>b=new BaseListDate<>();
                b.fromJson(date.toString(),DeviceBean.class);
                callback.success(b);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT,baseActivity,ApiConstant.GET_DEVICE_LIST_STATISTIC,map);
    }

    /**
     * 日期的处理
     */
    /**
     * 获取具体某天的日期
     */
    public  String getTimeByToday(int i) {
        // Both date helpers only delegate to DataUtil, so the date format they produce is defined
        // there.
        return DataUtil.getTimeByToday(i);
    }
    //获取当前系统时间并转化为字符串
    public  String getTodayTime(){
        return DataUtil.getTodayTime();
    }

    /**
     * 台头的处理
     */

    private StatisticLineBeen getStatisticLineBeen(String text, int lineColor, boolean showHelp, LineAnnotationLocation lineAnnotationLocation, TagTextType tagTextType){
        // lineColor is stored as a color resource id, such as
        // R.color.statistic_device_used_rate_line, not as a resolved ARGB value.
        StatisticLineBeen bean=new StatisticLineBeen();
        bean.setLineName(text);
        bean.setColorId(lineColor);
        bean.setShow(showHelp);
        bean.setShowPrompt(lineAnnotationLocation);
        bean.setTagTextType(tagTextType);
        return bean;
    }
    /**
     * 台头 洗衣点统计折线图 左边
     */
    public  StatisticLineBeen getFaultRateData(){
        // The two rate legends (fault rate and usage rate) use the percent tag type and put help
        // on the left. Order-count legends use the default tag and no annotation, except the
        // income page's order count, which shows help on the right.
        return getStatisticLineBeen("故障率(%)", R.color.statistic_device_fault_rate_line,true,LineAnnotationLocation.ANNOTATION_TO_LEFT,TagTextType.PRECENT_TAG_TYPE);
    }
    /**
     * 台头 洗衣点统计折线图 右边
     */
    public StatisticLineBeen getFaultOrderNumData(){
        return getStatisticLineBeen("故障订单", R.color.statistic_fault_order_line,false,LineAnnotationLocation.ANNOTATION_NO_SHOW,TagTextType.DEFAULT);
    }

    /**
     * 台头 洗衣点设备统计（故障率）折线图 右边
     */
    public StatisticLineBeen getOrderNumOfDeviceFaultPageData(){
        return getStatisticLineBeen("订单数量", R.color.statistic_order_num_of_device_fault_rate_page_line,false,LineAnnotationLocation.ANNOTATION_NO_SHOW,TagTextType.DEFAULT);
    }


    /**
     * 台头 洗衣点设备统计（收入）折线图 右边
     */
    public StatisticLineBeen getOrderNumOfDeviceIncodeData(){
        return getStatisticLineBeen("订单数量", R.color.statistic_order_num_of_device_income_page_line,true,LineAnnotationLocation.ANNOTATION_TO_RIGHT,TagTextType.DEFAULT);
    }


    /**
     * 台头 洗衣点设备统计（收入）折线图 左边
     */
    public StatisticLineBeen getAllBillsWaterOFDeviceIncomePageData(){
        // Shows help on the left like the rate legends but keeps the default tag type, so amounts
        // are not given a percent tag.
        return getStatisticLineBeen("总流水(元)", R.color.statistic_device_incode_line,true,LineAnnotationLocation.ANNOTATION_TO_LEFT,TagTextType.DEFAULT);
    }

    /**
     * 台头 洗衣点设备统计（设备数量）折线图 左边
     */
    public StatisticLineBeen getDeviceNumData(){
        return getStatisticLineBeen("设备数量", R.color.statistic_device_num_line,false,LineAnnotationLocation.ANNOTATION_NO_SHOW,TagTextType.DEFAULT);
    }

    /**
     * 台头 洗衣点设备统计（运行总时长)）折线图 左边
     */
    public StatisticLineBeen getDeviceRunningTimeData(){
        return getStatisticLineBeen("运行总时长(h)", R.color.statistic_device_running_time_line,false,LineAnnotationLocation.ANNOTATION_NO_SHOW,TagTextType.DEFAULT);
    }
    /**
     * 台头 洗衣点设备统计（使用率)）折线图 左边
     */
    public StatisticLineBeen getDeviceUsedRateData(){
        return getStatisticLineBeen("使用率(%)", R.color.statistic_device_used_rate_line,true,LineAnnotationLocation.ANNOTATION_TO_LEFT,TagTextType.PRECENT_TAG_TYPE);
    }

/**
     * 设备统计（定为区分设备收入  故障 使用率）
     */
    /**
     * 转换列表统计（设备收入 故障 使用率 洗衣点统计）
     */
    public StatisticShowListBeen changeModelByDeviceIncome(StatisticFirstBeen bean, boolean hasRightArrow, boolean isTextLeft, String type){
        // Builds the three income columns: a label, the order count and the amount. For example,
        // type "2" gives [laundryName, orderCount, amount]. The bean is kept on the row through
        // setDataBeen.
        StatisticShowListBeen b=new StatisticShowListBeen();
        b.setInfoCode(bean.getDeviceCode());
        b.setInfoTag(bean.getDevicecategoryId()+"");
        b.setHaveRightArrow(hasRightArrow);
        b.setContentIsLeft(isTextLeft);
        b.setContentColor(R.color.statistic_list_666666);
        b.setDataBeen(bean);
        ArrayList<String>list=new ArrayList<>();
        // The label column depends on type: "1" gives the day, "2" gives the laundry name, and any
        // other value, null included, gives the device name.
        list.add("1".equals(type)?bean.getDayData():"2".equals(type)?bean.getLaundryName():bean.getDeviceName());
        list.add(bean.getOrderCount()+"");
        list.add(bean.getAmount()+"");
        b.setContent(list);
        return b;
    }
    /**
     * 转换列表统计（设备成本 使用率  洗衣点统计）
     */
    public StatisticShowListBeen changeModelByDeviceUserRate(StatisticFirstBeen bean, boolean hasRightArrow, boolean isTextLeft, String type){
        // Unlike the income row, this row has four columns: label, run time, device count and use
        // rate.
        StatisticShowListBeen b=new StatisticShowListBeen();
        b.setInfoCode(bean.getDeviceCode());
        b.setInfoTag(bean.getDevicecategoryId()+"");
        b.setHaveRightArrow(hasRightArrow);
        b.setContentIsLeft(isTextLeft);
        b.setContentColor(R.color.statistic_list_666666);
        b.setDataBeen(bean);
        ArrayList<String>list=new ArrayList<>();
        list.add("1".equals(type)?bean.getDayData():"2".equals(type)?bean.getLaundryName():bean.getDeviceName());
        list.add(bean.getRunTime()+"");
        list.add(bean.getDeviceCount()+"");
        list.add(bean.getUseRate()+"");
        b.setContent(list);
        return b;
    }
    /**
     * 转换列表统计（设备故障 、使用率 洗衣点统计）
     */
    @SuppressLint("SimpleDateFormat")
    public StatisticShowListBeen changeModelByDeviceFaultRate(StatisticFirstBeen bean, boolean hasRightArrow, boolean isTextLeft, String type){
        // Four columns are built in a fixed order: label, failure order count, total order count
        // and failure rate. Any display header has to match this order.
        StatisticShowListBeen b=new StatisticShowListBeen();
        b.setInfoCode(bean.getDeviceCode());
        b.setInfoTag(bean.getDevicecategoryId()+"");
        b.setHaveRightArrow(hasRightArrow);
        b.setContentIsLeft(isTextLeft);
        b.setContentColor(R.color.statistic_list_666666);
        b.setDataBeen(bean);
        ArrayList<String>list=new ArrayList<>();

        list.add("1".equals(type)?bean.getDayData():"2".equals(type)?bean.getLaundryName():bean.getDeviceName());
        list.add(bean.getFailureOrderCount()+"");
        list.add(bean.getOrderCount()+"");
        list.add(bean.getFailureRate()+"");
        b.setContent(list);
        return b;
    }

    /**
     * 网络请求
     * type 统计类型
     * ids 选中的洗衣点
     * dayData 日期
     * laundryId 洗衣点ID
     * requestNetWork 请求回调监听
     * 洗衣点统计跳转到设备统计
     * 根据天统计列表数据请求
     */
    public void getDeviceListOfLaundryBySomeday(String type, String ids, String dayData, String laundryId, BaseNetWorkInterface<BaseListDate<StatisticFirstBeen>> requestNetWork){
        // Only non-empty arguments are sent, so callers may leave out any of the four filters.
        Map<String,String> map=new HashMap<>();
        if(StringUtil.strIsNotNull(type))map.put("type",type);
        if(StringUtil.strIsNotNull(ids))map.put("ids",ids);
        if(StringUtil.strIsNotNull(dayData))map.put("dayData",dayData);
        if(StringUtil.strIsNotNull(laundryId))map.put("laundryId",laundryId);

        new RequestNetWork<JSONObject>(){

            @Override
            public void success_(JSONObject date) {
                BaseListDate<StatisticFirstBeen> b=new BaseListDate<StatisticFirstBeen>();
                b.fromJson(date.toString(), StatisticFirstBeen.class);
                requestNetWork.success(b);
            }

            @Override
            public void filed_(Exception ex) {
                requestNetWork.failed(ex);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT,baseActivity,ApiConstant.GET_DEVICE_LIST_STATISTIC_BY_DATE,map);
    }



/**
     * 洗衣点列表搜索填充（统计）
     * laundryName 洗衣点名称
     * ids 选中的洗衣点
     */
    public void getLaundryListByLaundryName(String laundryName, String ids, BaseNetWorkInterface<BaseListDate<DeviceBean>> callback){
        Map<String,String> map=new HashMap<>();
        if(StringUtil.strIsNotNull(laundryName))map.put("laundryName",laundryName);
        if(StringUtil.strIsNotNull(ids))map.put("ids",ids);
        // Sends type "1" to the device-list endpoint that the device lookups call with "2".
        map.put("type","1");

        new RequestNetWork<JSONObject>(){
            @Override
            public void filed_(Exception ex) {
                callback.failed(ex);
            }

            @Override
            public void success_(JSONObject date) {
                BaseListDate<DeviceBean>b=new BaseListDate<>();
                b.fromJson(date.toString(),DeviceBean.class);
                callback.success(b);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT,baseActivity,ApiConstant.GET_DEVICE_LIST_STATISTIC,map);
    }

    /**
     * 洗衣点列表搜索填充（列表）
     * laundryName 洗衣点名称
     */
    public void getLaundryWashByName(int loadType, String laundryName, BaseNetWorkInterface<BaseListDate<WashListName>> callback){
        Map<String,String> map=new HashMap<>();

        if(StringUtil.strIsNotNull(laundryName))map.put("laundryName",laundryName);
        // This is the only GET request here, made through getXCList with WashListName.class. The
        // network layer does the parsing, so the callback receives its result unchanged instead of
        // a result built from JSONObject.
        new RequestNetWork<BaseListDate<WashListName>>(){

            @Override
            public void success_(BaseListDate<WashListName> date) {

                callback.success(date);
            }

            @Override
            public void filed_(Exception ex) {

                callback.failed(ex);

            }
        }.getXCList(LoadUtil.LOAD_DEFULT,baseActivity,ApiConstant.LAUNDRY_NMAE_LIST,map, WashListName.class,2);

    }


    /**
     * 洗衣点列表搜索填充（统计）
     * dayData 日期
     * laundryId 洗衣点ID
     */
    public void getLaundryPointListByToDayTime(String laundryId, String ids, String dayData, String type, RequestNetWork<BaseListDate<StatisticFirstBeen>> requestNetWork){
        // ids and laundryId are added only when non-empty, but dayData and type are put without a
        // check, so they are sent whatever their value.
        Map<String,String> map=new HashMap<>();
        if(StringUtil.strIsNotNull(ids))map.put("ids",ids);
        if(true)map.put("dayData",dayData);
        if(StringUtil.strIsNotNull(laundryId))map.put("laundryId",laundryId);
        map.put("dayData",dayData);
        map.put("type",type);

        // Results go through a RequestNetWork's success and failed methods, as in
        // getStatisticDate, rather than a BaseNetWorkInterface.
        new RequestNetWork<JSONObject>(){
            @Override
            public void filed_(Exception ex) {
                requestNetWork.failed(ex);
            }

            @Override
            public void success_(JSONObject date) {
                BaseListDate<StatisticFirstBeen>b=new BaseListDate<>();
                b.fromJson(date.toString(),StatisticFirstBeen.class);
                requestNetWork.success(b);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT,baseActivity,ApiConstant.GET_LAUNDRY_LIST_STATISTIC_BY_DATE,map);
    }

/**
     * 获取设备的故障记录
     */
    public void getFaultRecord(String deviceId, String dayData, BaseNetWorkInterface<BaseListDate<DeviceFaultRecordBeen>> callback){
        Map<String,String> map=new HashMap<>();
        // Each filter is sent only when non-empty, so a request with neither deviceId nor dayData
        // goes out with an empty parameter map.
        if(StringUtil.strIsNotNull(deviceId))map.put("deviceId",deviceId);
        if(StringUtil.strIsNotNull(dayData))map.put("dayData",dayData);


        new RequestNetWork<JSONObject>(){
            @Override
            public void filed_(Exception ex) {
                callback.failed(ex);
            }

            @Override
            public void success_(JSONObject date) {
                BaseListDate<DeviceFaultRecordBeen>b=new BaseListDate<>();
                b.fromJson(date.toString(),DeviceFaultRecordBeen.class);
                callback.success(b);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT,baseActivity,ApiConstant.GET_FAULT_RECORD_BY_SOMEDAY_OF_DEVICE,map);
    }
    /**
     * 设备故障记录转换
     */
    @SuppressLint("SimpleDateFormat")
    public StatisticShowListBeen changeModelByDeviceFaultContentRecord(DeviceFaultRecordBeen bean){
        // Fault-record rows have no arrow, info code, tag or backing bean. Their three columns are
        // fault code, description and count.
        StatisticShowListBeen b=new StatisticShowListBeen();
        b.setHaveRightArrow(false);
        b.setContentIsLeft(false);
        b.setContentColor(R.color.statistic_list_666666);
        ArrayList<String>list=new ArrayList<>();
        // The fault code is added as returned by getFailureCode, without the +"" conversion used
        // for the other two columns.
        list.add(bean.getFailureCode());
        list.add(bean.getFailureDesc()+"");
        list.add(bean.getCount()+"");
        b.setContent(list);
        return b;
    }


    /**
     *  相关时间的处理
     */
    public long dailyRate(String time1, String time2){
        // -1 is returned when either date fails to parse or the day count throws. In that case the
        // user is also shown a toast asking them to choose the time again.
        long differ=-1;
        try {
            //时间格式
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            // Both inputs are normalised to yyyy-MM-dd and split on "-" into year, month and day
            // strings. Because format always writes a month from 01 to 12, Month.of receives a
            // valid month number.
            String date1=sdf2.format(sdf1.parse(time1));
            String date2=sdf2.format(sdf1.parse(time2));
            String[] strs1 = date1.split("-");//分割的字符
            String[] strs2 = date2.split("-");//分割的字符
            // java.time.Month needs API level 26. Older devices instead compare the two formatted
            // strings with DataUtil.timeCompare and return its result directly, bypassing differ.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                differ = DataUtil.daysBetween(Integer.parseInt(strs1[0]), Month.of(Integer.parseInt(strs1[1])),
                        Integer.parseInt(strs1[2]), Integer.parseInt(strs2[0]), Month.of(Integer.parseInt(strs2[1])), Integer.parseInt(strs2[2]),30L);
            }else {
                return DataUtil.timeCompare(date1,date2);

            }
        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.showShortToast(baseActivity,"请重新选择时间");

        }
        return differ;
    }





}
