/*
 * Models one coupon record and turns JSON text into one coupon or a list of coupons with Gson,
 * either from the whole text or from the value under one key of a JSON object. Equality and
 * hashing use only the id, so collections treat records with the same id as one coupon. Fields
 * missing from the JSON keep their defaults: 0 for numbers, false for the flag and null for
 * strings.
 */
package com.galdarix.washcallmanager.mvp.modle.been.coupon;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class LaundryCouponsBeen {
  
  private double amount;
  private String couponName;
  private String couponType;
  private String createdDate;
  private String deviceCode;
  private String endTime;
  private int id;
  private String lowerPoint;
  private String merPhone;
  private String orderCode;
  private String phoneNumb;
  private int status;
  /**
   * Gson fills this from a key named isSelect when one is present; otherwise it stays false until
   * setSelect is called.
   */
  private boolean isSelect;

  public static List<LaundryCouponsBeen> arrayLaundryCouponsBeenFromData(String str) {

    // The TypeToken keeps the element type at runtime, which erasure would lose, so Gson builds
    // LaundryCouponsBeen items rather than generic maps.
    Type listType = new TypeToken<ArrayList<LaundryCouponsBeen>>(){}.getType();

    return new Gson().fromJson(str, listType);
  }

  public static LaundryCouponsBeen objectFromData(String str) {

    return new Gson().fromJson(str, LaundryCouponsBeen.class);
  }

  public static LaundryCouponsBeen objectFromData(String str, String key) {
    try {
      // A missing key or bad outer JSON raises JSONException, which is caught below and gives
      // null; getString hands a nested object to Gson as its JSON text.
      JSONObject jsonObject = new JSONObject(str);

      return  new Gson().fromJson(jsonObject.getString(key), LaundryCouponsBeen.class);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Unlike the single-object version, a JSONException here gives an empty list instead of null,
   * while a JsonSyntaxException from Gson on the inner text still propagates.
   */
  public static List<LaundryCouponsBeen> arrayLaundryCouponsBeenFromData(String str, String key) {
    try {
      JSONObject jsonObject = new JSONObject(str);
      Type listType = new TypeToken<ArrayList<LaundryCouponsBeen>>(){}.getType();

      return new Gson().fromJson(jsonObject.getString(key), listType);
    }catch (JSONException e) {
      e.printStackTrace();
    }
    return new ArrayList<>();
  }

  @Override
  public boolean equals(Object obj) {
    // Two coupons are equal when their ids match, even if every other field differs.
    if(this == obj){
      return true;
    }
    if(obj == null){
      return false;
    }
    LaundryCouponsBeen couponsBeen = (LaundryCouponsBeen) obj;
    if(this.id != couponsBeen.id){
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes only id to stay consistent with equals; a HashSet given two coupons with id 7 keeps
    // just one.
    return Objects.hash(id);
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

  public String getDeviceCode() {
    return deviceCode;
  }

  public String getEndTime() {
    return endTime;
  }

  public int getId() {
    return id;
  }

  public String getLowerPoint() {
    return lowerPoint;
  }

  public String getMerPhone() {
    return merPhone;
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

  public boolean isSelect() {
    return isSelect;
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

  public void setDeviceCode(String deviceCode) {
    this.deviceCode = deviceCode;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setLowerPoint(String lowerPoint) {
    this.lowerPoint = lowerPoint;
  }

  public void setMerPhone(String merPhone) {
    this.merPhone = merPhone;
  }

  public void setOrderCode(String orderCode) {
    this.orderCode = orderCode;
  }

  public void setPhoneNumb(String phoneNumb) {
    this.phoneNumb = phoneNumb;
  }

  public void setSelect(boolean select) {
    isSelect = select;
  }

  public void setStatus(int status) {
    this.status = status;
  }
}
