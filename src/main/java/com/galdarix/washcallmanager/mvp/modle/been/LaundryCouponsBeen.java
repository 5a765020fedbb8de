/*
 * A coupon record with amount, name, type, dates, id, order code, phone number and status, plus
 * static factories that build it from JSON text with Gson. Two factories parse the whole string,
 * as one object or as an array. The two keyed factories first open the text as a JSONObject, take
 * the value under key with getString, and then pass that text to Gson. Only the keyed variants
 * catch JSONException; a Gson parse failure propagates to the caller.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LaundryCouponsBeen {


    private double amount;
    private String couponName;
    private String couponType;
    private String createdDate;
    private String endTime;
    private int id;
    private String orderCode;
    private String phoneNumb;
    private int status;

    public static List<LaundryCouponsBeen> arrayLaundryCouponsBeenFromData(String str) {

        // The anonymous TypeToken subclass captures the generic ArrayList<LaundryCouponsBeen>
        // type, which a plain class literal cannot express, so Gson builds coupon objects rather
        // than generic maps.
        Type listType = new TypeToken<ArrayList<LaundryCouponsBeen>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static LaundryCouponsBeen objectFromData(String str) {

        return new Gson().fromJson(str, LaundryCouponsBeen.class);
    }

    public double getAmount() {
        return amount;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getPhoneNumb() {
        return phoneNumb;
    }

    public int getStatus() {
        return status;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setPhoneNumb(String phoneNumb) {
        this.phoneNumb = phoneNumb;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The value under key must come back from getString as JSON text that Gson can read as one
     * coupon. If str is not valid JSON or lacks key, the stack trace is printed and null is
     * returned.
     */
    public static LaundryCouponsBeen objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), LaundryCouponsBeen.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Follows the same path for a list, but a JSONException returns a new empty ArrayList instead
     * of null, so callers can iterate the result on that path without a null check.
     */
    public static List<LaundryCouponsBeen> arrayLaundryCouponsBeenFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<LaundryCouponsBeen>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList();
    }
}
