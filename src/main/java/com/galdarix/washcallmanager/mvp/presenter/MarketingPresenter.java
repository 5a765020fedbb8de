/*
 * Builds parameter maps for creating, updating, finishing, listing and fetching marketing
 * activities and for searching laundry names, sends them through RequestNetWork and reports the
 * outcome through the caller's BaseNetWorkInterface. POST replies arrive as a JSONObject and are
 * re-parsed into an untyped BaseData. Slash-separated dates are rewritten with dashes before
 * sending. It also formats dates, builds a fixed Monday-to-Sunday list, and offers two overloads
 * of a day-only date picker that share the pvTime field, so a second call can replace or reuse the
 * picker left by the first.
 */
package com.galdarix.washcallmanager.mvp.presenter;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.google.gson.Gson;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.LaundryDTOBeen;
import com.galdarix.washcallmanager.mvp.modle.been.MarketingBeen;
import com.galdarix.washcallmanager.mvp.modle.been.WashListName;
import com.galdarix.washcallmanager.mvp.modle.been.WeekBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.OnTimeSelectListener;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.TimePickerBuilder;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.TimePickerView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MarketingPresenter extends BasePresenter {

    /**
     * Parameter names shared by createMarketing and upDataMarketing, so both send the same keys
     * for the same fields.
     */
    private final String
            TITLE = "title",
            TYPE = "type",
            DISCOUNT = "discount",
            WASH_NUMBER = "washNumber",
            COUPON_PRICE = "couponPrice",
            COUPON_END_DATE = "couponEndDate",
            START_DATE = "startDate",
            END_DATE = "endDate",
            IS_ALL = "isAll",
            LAUNDRY_INFO = "laundryInfo";

    //创建营销对象
    public void createMarketing(String title, int type, String discount, String washNumber, String couponPrice
            , String couponEndDate, String startDate, String endDate, String laundryInfo,
                                String finite, String weekDays, String timeSlot,
                                BaseNetWorkInterface<BaseData> baseNetWorkInterface) {

        Map<String, String> map = new HashMap<>();
        map.put(TITLE, title);
        map.put(TYPE, "" + type);
        // Type 1 sends only discount. Type 2 sends washNumber, couponPrice and couponEndDate. Any
        // other type sends no type-specific field, though type itself is still sent.
        if (type == 1) {
            map.put(DISCOUNT, discount);
        } else if (type == 2) {
            map.put(WASH_NUMBER, washNumber);
            map.put(COUPON_PRICE, couponPrice);
            // couponEndDate must be non-null when type is 2, or replace throws
            // NullPointerException.
            map.put(COUPON_END_DATE, couponEndDate.replace("/", "-"));
        }
        map.put("finite", finite);
        // finite must be non-null. Only "2" adds weekDays and timeSlot.
        if (finite.equals("2")) {
            map.put("weekDays", weekDays);
            map.put("timeSlot", timeSlot);
        }
        // Unlike upDataMarketing, startDate and endDate are required here, since replace is called
        // without a null check.
        map.put(START_DATE, startDate.replace("/", "-"));
        map.put(END_DATE, endDate.replace("/", "-"));
        //laundryInfoMode  如果是多个门店的情况，传字符串过来。json格式

        if ("".equals(laundryInfo) || laundryInfo == null || "0".equals(laundryInfo)) {
            map.put(IS_ALL, "2");
        } else {
            ArrayList<LaundryDTOBeen> laundryInfoModes = LaundryDTOBeen.strToMode(laundryInfo);
            Gson gson = new Gson();
            String json = gson.toJson(laundryInfoModes);
            map.put(LAUNDRY_INFO, json);
            map.put(IS_ALL, "1");
        }

        // The reply is received as a JSONObject, then turned back into text and parsed into
        // BaseData, so callers get the outer reply fields without a typed payload.
        RequestNetWork<JSONObject> requestNetWork = new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                baseNetWorkInterface.failed(e);
            }

            @Override
            public void success_(JSONObject jsonObject) {
                BaseData baseData = new BaseData();
                baseData.fromJson(jsonObject.toString(), BaseData.class);
                baseNetWorkInterface.success(baseData);
            }
        };
        // A POST using the baseActivity held by BasePresenter, whereas MainPresenter's calls pass
        // view.
        requestNetWork.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.ADD_MARKETING, map);

    }

    //完成营销结束营销
    public void finishMarketing(String activityId, BaseNetWorkInterface<BaseData> baseNetWorkInterface) {

        Map<String, String> map = new HashMap<>();
        // Sends only the activity id and status "3" to the same endpoint upDataMarketing uses, so
        // finishing is an update that changes status alone.
        map.put("activityId", activityId);
        map.put("status", "3");

        RequestNetWork<JSONObject> requestNetWork = new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                baseNetWorkInterface.failed(e);
            }

            @Override
            public void success_(JSONObject jsonObject) {
                BaseData baseData = new BaseData();
                baseData.fromJson(jsonObject.toString(), BaseData.class);
                baseNetWorkInterface.success(baseData);
            }
        };
        requestNetWork.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.UPDATA_MARKETING, map);

    }

    //获取洗衣店名称list
    public void getLaundryWashName(String name, BaseNetWorkInterface<BaseListDate<WashListName>> baseNetWorkInterface) {

        Map<String, String> map = new HashMap<>();
        // The laundryName filter is added only for a non-null, non-empty name, so a null or empty
        // name requests the unfiltered list.
        if (name != null && !"".equals(name)) {
            map.put("laundryName", name);
        }

        RequestNetWork<BaseListDate<WashListName>> requestNetWork = new RequestNetWork<BaseListDate<WashListName>>() {
            @Override
            public void filed_(Exception e) {
                baseNetWorkInterface.failed(e);
            }

            @Override
            public void success_(BaseListDate<WashListName> washListName) {
                baseNetWorkInterface.success(washListName);
            }
        };
        requestNetWork.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.LAUNDRY_NMAE_LIST, map, WashListName.class, 2);

    }


    /**
     * 查询营销列表
     *
     * @param loadType
     * @param pageNumber
     * @param baseNetWorkInterface
     */
    public void getMarkeing(int loadType, int pageNumber, BaseNetWorkInterface<BaseListDate<MarketingBeen>> baseNetWorkInterface) {

        Map<String, String> map = new HashMap<>();
        // loadType is passed through as the load mode instead of LOAD_DEFULT, so the caller chooses
        // it for each page request.
        map.put("pageNumber", "" + pageNumber);

        RequestNetWork<BaseListDate<MarketingBeen>> requestNetWork = new RequestNetWork<BaseListDate<MarketingBeen>>() {
            @Override
            public void filed_(Exception e) {
                baseNetWorkInterface.failed(e);
            }

            @Override
            public void success_(BaseListDate<MarketingBeen> dataBaseData) {
                baseNetWorkInterface.success(dataBaseData);
            }
        };
        // Uses the five-argument getXCList with no trailing number, unlike the single-object and
        // laundry-name requests.
        requestNetWork.getXCList(loadType, baseActivity, ApiConstant.LAUNDRY_ACTIVITY, map, MarketingBeen.class);

    }

    //根据营销id获取营销详情
    public void getMarketingDetail(String activityId, BaseNetWorkInterface<BaseData<MarketingBeen>> baseNetWorkInterface) {
        Map<String, String> map = new HashMap<>();
        map.put("activityId", activityId);

        RequestNetWork<BaseData<MarketingBeen>> requestNetWork = new RequestNetWork<BaseData<MarketingBeen>>() {
            @Override
            public void filed_(Exception e) {
                baseNetWorkInterface.failed(e);
            }

            @Override
            public void success_(BaseData<MarketingBeen> dataBaseData) {
                baseNetWorkInterface.success(dataBaseData);
            }
        };
        requestNetWork.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.DETAIL_MARKETING, map, MarketingBeen.class, 1);


    }

    //获取日期格式  2010-10-10
    public String getTime(Date date) {
        // Builds a new formatter on each call, using the default locale and time zone. The pattern
        // gives a four-digit year, then a two-digit month and day joined by dashes.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * Shared by both showPickerView overloads. The dayTime overload always builds a new picker and
     * replaces this one. The Calendar overload builds a new one unless the current one is showing.
     */
    private TimePickerView pvTime;

    /**
     * 弹出时间选择器
     */
    public void showPickerView(int dayTime, String title, OnTimeSelectListener onTimeSelect) {// 弹出时间选择器

        // The initial date is now plus dayTime days, time of day included. It is also the lower
        // bound of the range, so dayTime 1 stops the user from picking today or anything earlier.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        selectedDate.add(Calendar.DATE, dayTime);
        Calendar endDate = Calendar.getInstance();
        // The upper bound is twelve months from the moment of the call.
        endDate.add(Calendar.MONTH, 12);
        //时间选择器
        pvTime = new TimePickerBuilder(baseActivity)
                .setRangDate(selectedDate, endDate)
                .setDate(selectedDate)

                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    // Wires the custom layout: tv_finish, iv_cancel and iv_text are all cast to
                    // TextView and must exist in pickerview_custom_time.
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tvCannel = (TextView) v.findViewById(R.id.iv_cancel);
                        final TextView textView = (TextView) v.findViewById(R.id.iv_text);
                        // Prefixing with "" turns a null title into the text "null".
                        textView.setText("" + title);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Both handlers read the pvTime field when clicked, so they act on
                                // whichever picker the field holds then. returnData runs before
                                // dismiss so the listener receives the choice before the picker
                                // closes.
                                pvTime.returnData();
                                pvTime.dismiss();

                            }
                        });
                        tvCannel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvTime.dismiss();
                            }
                        });
                    }
                })

                .setContentTextSize(18)
                .setCancelText("取消")
                .setSubCalSize(12)
                .setSubmitText("确定")
                .setTitleColor(baseActivity.getResources().getColor(R.color.text_color_defult))
                .setTextColorCenter(baseActivity.getResources().getColor(R.color.app_blue))
                .setTitleBgColor(baseActivity.getResources().getColor(R.color.app_line_defult_color))
                .setLineSpacingMultiplier(4.0f)
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2f)
                .setSubmitColor(baseActivity.getResources().getColor(R.color.app_blue))
                .setCancelColor(baseActivity.getResources().getColor(R.color.app_blue))
                .setTitleBgColor(baseActivity.getResources().getColor(R.color.app_background))
                .setBgColor(0xFFFFFFFF)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .build();
        // Always builds a fresh picker that shows only the year, month and day columns, then
        // attaches this call's listener, so an earlier picker stored in pvTime is dropped from the
        // field.
        pvTime.setOnTimeSelectListener(onTimeSelect);
        // The guard only avoids a second show when the newly built picker already reports it is
        // showing.
        if (!pvTime.isShowing()) {
            pvTime.show();
        }


    }


    /**
     * A partial update. activityId, status and finite are always sent; the other fields are sent
     * only when supplied and valid. A null title or date, a type outside 1 to 3, or a null
     * laundryInfo leaves that key out of the request.
     */
    public void upDataMarketing(String activityId, String title, int type, String discount, String washNumber
            , String couponPrice, String couponEndDate, String startDate, String endDate, String laundryInfo,
                                int status, String finite, String weekDays, String timeSlot,
                                BaseNetWorkInterface<BaseData> baseNetWorkInterface) {

        Map<String, String> map = new HashMap<>();

        map.put("activityId", activityId);
        map.put("status", "" + status);
        if (title != null) {
            map.put(TITLE, title);
        }
        // Type 3 sends type but no type-specific field. Type 0 sends neither type nor any
        // type-specific field.
        if (type >= 1 && type <= 3) {
            map.put(TYPE, "" + type);
        }
        if (type == 1) {
            map.put(DISCOUNT, discount);

        } else if (type == 2) {
            map.put(WASH_NUMBER, washNumber);
            map.put(COUPON_PRICE, couponPrice);
            // As in createMarketing, couponEndDate must be non-null when type is 2.
            map.put(COUPON_END_DATE, couponEndDate.replace("/", "-"));
        }
        map.put("finite", finite);
        // finite must be non-null even for an update that changes nothing else, since equals is
        // called on it directly.
        if (finite.equals("2")) {
            map.put("weekDays", weekDays);
            map.put("timeSlot", timeSlot);
        }
        if (startDate != null) {
            map.put(START_DATE, startDate.replace("/", "-"));
        }
        if (endDate != null) {
            map.put(END_DATE, endDate.replace("/", "-"));
        }

        //laundryInfoMode  如果是多个门店的情况，传字符串过来。json格式
        if (laundryInfo != null) {
            if ("".equals(laundryInfo) || "0".equals(laundryInfo)) {
                map.put(IS_ALL, "2");
            } else {
                ArrayList<LaundryDTOBeen> laundryInfoModes = LaundryDTOBeen.strToMode(laundryInfo);
                Gson gson = new Gson();
                String json = gson.toJson(laundryInfoModes);

                map.put(LAUNDRY_INFO, json);
                map.put(IS_ALL, "1");
            }
        }


        RequestNetWork<JSONObject> requestNetWork = new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                baseNetWorkInterface.failed(e);
            }

            @Override
            public void success_(JSONObject jsonObject) {
                BaseData baseData = new BaseData();
                baseData.fromJson(jsonObject.toString(), BaseData.class);
                baseNetWorkInterface.success(baseData);

            }
        };
        // Posts to the same endpoint as finishMarketing, with the reply turned into BaseData the
        // same way as in createMarketing.
        requestNetWork.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.UPDATA_MARKETING, map);

    }

    /**
     * Returns seven new WeekBeen entries with ids "1" to "7", running Monday to Sunday, all with
     * the same checked state.
     */
    public ArrayList<WeekBeen> getWeekBeens(boolean isChecked) {
        ArrayList<WeekBeen> weekBeens = new ArrayList<>();
        weekBeens.clear();
        weekBeens.add(new WeekBeen("1", "周一", isChecked));
        weekBeens.add(new WeekBeen("2", "周二", isChecked));
        weekBeens.add(new WeekBeen("3", "周三", isChecked));
        weekBeens.add(new WeekBeen("4", "周四", isChecked));
        weekBeens.add(new WeekBeen("5", "周五", isChecked));
        weekBeens.add(new WeekBeen("6", "周六", isChecked));
        weekBeens.add(new WeekBeen("7", "周日", isChecked));

        return weekBeens;
    }


    public void showPickerView(Calendar startDate, Calendar endDate, OnTimeSelectListener onTimeSelect) {// 弹出时间选择器

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // Tomorrow, at the current time of day, is the initial date and also the lower bound when
        // startDate is null.
        selectedDate.add(Calendar.DATE, 1);
        Calendar startDate1 = startDate != null ? startDate : selectedDate;
        Calendar endDate1 = endDate;
        // A null endDate falls back to twelve months from now. With both bounds null, the range
        // runs from tomorrow to a year ahead.
        if (endDate1 == null) {
            endDate1 = Calendar.getInstance();
            endDate1.add(Calendar.MONTH, 12);
        }

        // A new picker is built unless one is already showing, so this call's range and title
        // replace those of a picker left by either overload.
        if (pvTime == null || !pvTime.isShowing()) {
            //时间选择器
            pvTime = new TimePickerBuilder(baseActivity)
                    .setRangDate(startDate1, endDate1)
                    .setDate(selectedDate)

                    .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {


                        @Override
                        public void customLayout(View v) {
                            final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                            final TextView tvCannel = (TextView) v.findViewById(R.id.iv_cancel);
                            final TextView textView = (TextView) v.findViewById(R.id.iv_text);
                            // The title here is fixed, unlike the dayTime overload, which shows
                            // the caller's title.
                            textView.setText("选择时间");
                            tvSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    pvTime.returnData();
                                    pvTime.dismiss();

                                }
                            });
                            tvCannel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    pvTime.dismiss();
                                }
                            });
                        }
                    })

                    .setContentTextSize(18)
                    .setCancelText("取消")
                    .setSubCalSize(12)
                    .setSubmitText("确定")
                    .setTitleColor(baseActivity.getResources().getColor(R.color.text_color_defult))
                    .setTextColorCenter(baseActivity.getResources().getColor(R.color.app_blue))
                    .setTitleBgColor(baseActivity.getResources().getColor(R.color.app_line_defult_color))
                    .setLineSpacingMultiplier(4.0f)
                    .setOutSideCancelable(false)
                    .isCyclic(false)
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setLineSpacingMultiplier(2f)
                    .setSubmitColor(baseActivity.getResources().getColor(R.color.app_blue))
                    .setCancelColor(baseActivity.getResources().getColor(R.color.app_blue))
                    .setTitleBgColor(baseActivity.getResources().getColor(R.color.app_background))
                    .setBgColor(0xFFFFFFFF)
                    .setTextXOffset(0, 0, 0, 40, 0, -40)
                    .isCenterLabel(false)
                    .build();
        }

        // The listener is set even when a showing picker is reused, so the most recent caller
        // receives the selection.
        pvTime.setOnTimeSelectListener(onTimeSelect);
        if (!pvTime.isShowing()) {
            pvTime.show();
        }


    }
}
