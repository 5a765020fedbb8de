/*
 * Models one business-hours template, with weekday and weekend start and end times, a merchant id
 * and a default flag, and carries static helpers for it. Gson builds single objects or lists
 * either from a whole JSON string or from the value under one key of an outer object read with
 * org.json. getPickerViewText joins the four times into one picker label. strOpen splits a
 * time-slot string into pieces, and hasNoDuplicates checks those pieces for repeats.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *   desc   :  用来营业时间选择之类的
 */
public class OpenHoursBeen implements Serializable, IPickerViewData {

    /**
     * id (integer, optional): 主键id ,
     * type (string, optional): 类型 ,
     * name (string, optional): 名称 ,
     * workStr (string, optional): 工作及星期 ,
     * weekStartTimeStr (string, optional): 一至周五开始时间 ,
     * weekEndTimeStr (string, optional): 一至周五结束时间 ,
     * weekStr (string, optional): 周六至周日 ,
     * workStartTimeStr (string, optional): 周六至周日开始时间 ,
     * workEndTimeStr (string, optional): 周六至周日结束时间 ,
     * merchantId (integer, optional): 商户id ,
     * isDefault (boolean, optional): 是否默认: 0-否 1-是
     */
    private int id;
    private String type;
    private String name;
    private String workStr;
    private String weekStartTimeStr;
    private String weekEndTimeStr;
    private String weekStr;
    private String workStartTimeStr;
    private String workEndTimeStr;
    private int merchantId;
    /**
     * Boxed so that an absent value stays null. getIsDefault reads null, or anything other than 1,
     * as false, and setIsDefault stores only 1 or 0.
     */
    private Integer isDefault;

    public static List<OpenHoursBeen> arrayOpenHoursBeenFromData(String str) {

        // The anonymous TypeToken subclass keeps ArrayList<OpenHoursBeen> at runtime despite
        // erasure, so Gson builds OpenHoursBeen elements. Gson returns null for null or empty
        // input and throws JsonSyntaxException on malformed JSON.
        Type listType = new TypeToken<ArrayList<OpenHoursBeen>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * 功能------->判断时间段是否有重复的
     */
    public static boolean hasNoDuplicates(ArrayList<String> timeList) {

        // Checks each pair once, with j running from the last index down to i+1. A list of size 0
        // or 1 skips the loop and returns true. Example [08-12, 14-18, 08-12]: at i=0, j=2
        // matches, so the method returns false.
        for (int i = 0; i < timeList.size() - 1; i++) {    //第一层循环表示元素0~length-2
            for (int j = timeList.size() - 1; j > i; j--) {  //第二层表示元素1~length-1，注意范围缩小到j>i，后面元素会与前面重复
                // get(j) is the receiver, so a null element at index 1 or above throws
                // NullPointerException.
                if (timeList.get(j).equals(timeList.get(i))) {  //比较两个元素是否相等，j表示后一个元素，i表示前一个元素
                    return false;
                }
            }
        }
        return true;
    }

    private String getStringTime(String weekTimeStart, String weekTimeEnd, String workTimeStart, String workTimeEnd) {
        // Example: 08:00, 22:00, 09:00 and 21:00 give 周一~周五08:00-22:00/周六~周日09:00-21:00; a null
        // time shows as the text null.
        return "周一~周五" + weekTimeStart + "-" + weekTimeEnd + "/周六~周日" + workTimeStart + "-" + workTimeEnd;
    }

    public static OpenHoursBeen objectFromData(String str) {

        return new Gson().fromJson(str, OpenHoursBeen.class);
    }

    /**
     * 分割营业时间
     */
    public static ArrayList<String> strOpen(String laundry_trade) {
        ArrayList<String> lt = new ArrayList<>();
        String[] str;

        try {
            if (laundry_trade != null) {
                if (laundry_trade.contains("|")) {
                    // split takes a regex, and a bare | there matches the empty string, so the
                    // character class makes the pipe literal. A pipe anywhere wins over commas:
                    // a|b,c gives a and b,c.
                    str = laundry_trade.split("[|]");
                } else {
                    str = laundry_trade.split(",");
                }
                // Each piece is trimmed. split drops trailing empty pieces but keeps inner ones,
                // so "a, ,b," gives a, an empty string and b. Null input leaves the list empty.
                for (int i = 0; i < str.length; i++) {
                    lt.add(str[i].trim());
                }
            }
        } catch (Exception e) {
        }
        return lt;
    }

    public int getId() {
        return id;
    }

    public boolean getIsDefault() {
        // The null check must come first, because comparing a null Integer with 1 unboxes it and
        // throws.
        return isDefault != null && isDefault == 1;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return getStringTime(weekStartTimeStr, weekEndTimeStr, workStartTimeStr, workEndTimeStr);
    }

    public String getTime(String timeStr) {
        // For example, 08:30 gives 08; null, or a string shorter than two characters, throws.
        return timeStr.substring(0, 2);
    }

    public String getType() {
        return type;
    }

    public String getWeekEndTimeStr() {
        return weekEndTimeStr;
    }

    public String getWeekStartTimeStr() {
        return weekStartTimeStr;
    }

    public String getWeekStr() {
        return weekStr;
    }

    public String getWorkEndTimeStr() {
        return workEndTimeStr;
    }

    public String getWorkStartTimeStr() {
        return workStartTimeStr;
    }

    public String getWorkStr() {
        return workStr;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault ? 1 : 0;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeekEndTimeStr(String weekEndTimeStr) {
        this.weekEndTimeStr = weekEndTimeStr;
    }

    public void setWeekStartTimeStr(String weekStartTimeStr) {
        this.weekStartTimeStr = weekStartTimeStr;
    }

    public void setWeekStr(String weekStr) {
        this.weekStr = weekStr;
    }

    public void setWorkEndTimeStr(String workEndTimeStr) {
        this.workEndTimeStr = workEndTimeStr;
    }

    public void setWorkStartTimeStr(String workStartTimeStr) {
        this.workStartTimeStr = workStartTimeStr;
    }

    public void setWorkStr(String workStr) {
        this.workStr = workStr;
    }

    public static OpenHoursBeen objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // A missing key or invalid outer JSON raises JSONException, which is printed and
            // turned into null. A JsonSyntaxException from the inner Gson parse is not caught.
            return new Gson().fromJson(jsonObject.getString(key), OpenHoursBeen.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<OpenHoursBeen> arrayOpenHoursBeenFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<OpenHoursBeen>>() {
            }.getType();

            // Follows the same path as the keyed single-object parse, but a JSONException yields
            // an empty list instead of null.
            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }
}
