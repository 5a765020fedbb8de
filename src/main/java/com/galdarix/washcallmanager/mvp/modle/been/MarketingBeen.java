/*
 * Describes one marketing campaign or coupon offer for a merchant. It holds a title, a discount or
 * wash and give counts, a coupon price and expiry, start and end dates in raw and display form,
 * and the laundries and time slots it covers. The all-arguments constructor fills every field at
 * once, and setters change single fields later. Identity rests on id alone, so two objects with
 * the same id count as one campaign in lists, sets and map keys, whatever their other fields hold.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization walks every field, so each LaundryData in laundryList must also be
 * Serializable, or writing this object throws NotSerializableException.
 */
public class MarketingBeen implements Serializable {

    private int id;
    private String merchantName;

    private String title;
    /**
     * merchantId is a boxed Integer and may be null. Unboxing it into an int without a check
     * throws NullPointerException.
     */
    private Integer merchantId;
    private int type;
    /**
     * discount is boxed too and may be null, unlike the int counters around it, which read 0 when
     * never set.
     */
    private Double discount;
    private int washNumber;
    private int giveNumber;
    private int couponCategory;
    /**
     * Prices and dates are kept as text; nothing in this class parses or validates them.
     */
    private String couponPrice;
    private String couponEndDate;
    /**
     * Each date has a raw value and a Show value. The two are stored independently, and nothing
     * here keeps them in agreement.
     */
    private String startDate;
    private String startDateShow;
    private String endDate;
    private String endDateShow;
    private int isAll;
    private int status;
    private String laundryInfo;
    private List<LaundryData> laundryList;
    private String timeSlot;
    private String weekDays;
    private String finite; //有限制或者无限制
    private ArrayList<String> timeItems;

    /**
     * Stores each argument as given. laundryList and timeItems are kept by reference, so the
     * caller's lists and this object's getters share the same instances, and a later change made
     * through either one shows in both.
     */
    public MarketingBeen(int id, String merchantName, String title, Integer merchantId, int type, Double discount,
                         int washNumber, int giveNumber, int couponCategory, String couponPrice, String couponEndDate,
                         String startDate, String startDateShow, String endDate, String endDateShow, int isAll, int status,
                         String laundryInfo, List<LaundryData> laundryList, String timeSlot, String weekDays, String finite,
                         ArrayList<String> timeItems) {
        this.id = id;
        this.merchantName = merchantName;
        this.title = title;
        this.merchantId = merchantId;
        this.type = type;
        this.discount = discount;
        this.washNumber = washNumber;
        this.giveNumber = giveNumber;
        this.couponCategory = couponCategory;
        this.couponPrice = couponPrice;
        this.couponEndDate = couponEndDate;
        this.startDate = startDate;
        this.startDateShow = startDateShow;
        this.endDate = endDate;
        this.endDateShow = endDateShow;
        this.isAll = isAll;
        this.status = status;
        this.laundryInfo = laundryInfo;
        this.laundryList = laundryList;
        this.timeSlot = timeSlot;
        this.weekDays = weekDays;
        this.finite = finite;
        this.timeItems = timeItems;
    }

    @Override
    public boolean equals(Object obj) {
        // Only id is compared; title, dates and lists are ignored. For example, two objects that
        // both have id 7 but have titles A and B are equal.
        if (obj instanceof MarketingBeen) {
            MarketingBeen marketingBeen = (MarketingBeen) obj;
            // hashCode is also derived from id, so hash-based sets and map keys match on id.
            return id == marketingBeen.id;
        }
        // Any other type falls through to Object's identity check, which cannot match here, so a
        // non-MarketingBeen or null always gives false.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Uses id directly as the hash, so id 42 hashes to 42. Changing id with setId while the
        // object sits in a HashSet or is used as a HashMap key leaves it filed under the old hash.
        return id;
    }

    public int getCouponCategory() {
        return couponCategory;
    }

    public String getCouponEndDate() {
        try {
            return couponEndDate;
        } catch (Exception e) {
            return couponEndDate;
        }
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public Double getDiscount() {
        return discount;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndDateShow() {
        return endDateShow;
    }

    public String getFinite() {
        return finite;
    }

    public int getGiveNumber() {
        return giveNumber;
    }

    public int getId() {
        return id;
    }

    public int getIsAll() {
        return isAll;
    }

    public String getLaundryInfo() {
        return laundryInfo;
    }

    public List<LaundryData> getLaundryList() {
        // Returns the stored list itself, not a copy, and null if none was given.
        return laundryList;
    }

    public Integer getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartDateShow() {
        return startDateShow;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<String> getTimeItems() {
        return timeItems;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getWashNumber() {
        return washNumber;
    }

    public String getWeekDays() {
        return weekDays;
    }

    public void setCouponCategory(int couponCategory) {
        this.couponCategory = couponCategory;
    }

    public void setCouponEndDate(String couponEndDate) {
        this.couponEndDate = couponEndDate;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndDateShow(String endDateShow) {
        this.endDateShow = endDateShow;
    }

    public void setFinite(String finite) {
        this.finite = finite;
    }

    public void setGiveNumber(int giveNumber) {
        this.giveNumber = giveNumber;
    }

    public void setId(int id) {
        // Changing id changes both equality and the hash code.
        this.id = id;
    }

    public void setIsAll(int isAll) {
        this.isAll = isAll;
    }

    public void setLaundryInfo(String laundryInfo) {
        this.laundryInfo = laundryInfo;
    }

    public void setLaundryList(List<LaundryData> laundryList) {
        this.laundryList = laundryList;
    }

    public void setMerchantId(Integer merchantId) {
        this.merchantId = merchantId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartDateShow(String startDateShow) {
        this.startDateShow = startDateShow;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeItems(ArrayList<String> timeItems) {
        this.timeItems = timeItems;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWashNumber(int washNumber) {
        this.washNumber = washNumber;
    }

    public void setWeekDays(String weekDays) {
        this.weekDays = weekDays;
    }
}
