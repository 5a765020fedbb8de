/*
 * A serializable record carrying ids and names for province, city, district and university, an
 * address, coordinates as strings, opening-time strings, counts, attached Files and other
 * settings. Equality and hashing depend on id alone, so instances can be de-duplicated or found in
 * collections by id even when their other fields differ. Almost every accessor stores or returns
 * its field unchanged; getDeviceNum is the only one that substitutes a default.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;


public class LaundryData implements Serializable {
    /**
     * files holds the attached Files entries and starts null. getFiles returns this same list, so
     * adding to it changes this object.
     */
    private ArrayList<Files> files;
    /**
     * typeId, scope and nearbyUse are ints and read 0 until set, unlike the String fields, which
     * read null.
     */
    private int typeId;
    private  String typeName;
    private String businessId;
    private String phone;
    /**
     * latitude and longitue are kept as strings, so a caller needing numbers must parse them and
     * handle null.
     */
    private String latitude;
    private String address;
    private String longitue;
    private String workStr;
    private String workEndTime;
    private String id;
    private String cityId;
    private String weekStartTime;
    private String districtName;
    private String laundryCount;
    private String universityName;
    private String weekStr;
    private String workStartTime;
    private String districtId;
    private String weekEndTime;
    private String name;
    private String provinceName;
    private String opentimeType;
    private int scope;
    private String provinceId;
    private String cityName;
    private String universityId;
    private String paySpaceTime;
    private String laundryUnit;
    /**
     * deviceNum may be left unset; getDeviceNum reports "0" whenever StringUtil.strIsNotNull
     * rejects the stored value.
     */
    private String deviceNum;
    private String configs;
    private String merchantName;
    private int nearbyUse;
    /**
     * Leaves every field at its default: null for the String and list fields and 0 for the ints.
     */
    public LaundryData() {
    }

    /**
     * Sets only id and name, which is enough for equals and hashCode because both read only id.
     */
    public LaundryData(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Two instances match when both ids are null or the ids are equal strings, so new
     * LaundryData("5","A") equals new LaundryData("5","B"). Anything that is not a LaundryData
     * falls back to Object.equals, which is reference identity.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof LaundryData) {
            String otherId = ((LaundryData) o).id;
            return id == null ? otherId == null : id.equals(otherId);
        }
        else return super.equals(o);
    }

    /**
     * Uses 0 for a null id so that equal objects share a hash, keeping HashSet and HashMap lookups
     * consistent with equals.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public String getAddress() {
        return address;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getConfigs() {
        return configs;
    }

    /**
     * Returns "0" when StringUtil.strIsNotNull(deviceNum) is false, and otherwise returns the
     * stored string unchanged.
     */
    public String getDeviceNum() {
        return StringUtil.strIsNotNull(deviceNum) ? deviceNum : "0";
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public ArrayList<Files> getFiles() {
        return files;
    }

    public String getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLaundryCount() {
        return laundryCount;
    }

    public String getLaundryUnit() {
        return laundryUnit;
    }

    public String getLongitue() {
        return longitue;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getName() {
        return name;
    }

    public int getNearbyUse() {
        return nearbyUse;
    }

    public String getOpentimeType() {
        return opentimeType;
    }

    public String getPaySpaceTime() {
        return paySpaceTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public int getScope() {
        return scope;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUniversityId() {
        return universityId;
    }

    public String getUniversityName() {
        return universityName;
    }

    public String getWeekEndTime() {
        return weekEndTime;
    }

    public String getWeekStartTime() {
        return weekStartTime;
    }

    public String getWeekStr() {
        return weekStr;
    }

    public String getWorkEndTime() {
        return workEndTime;
    }

    public String getWorkStartTime() {
        return workStartTime;
    }

    public String getWorkStr() {
        return workStr;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setConfigs(String configs) {
        this.configs = configs;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * getFiles.
     */
    public void setFiles(ArrayList<Files> files) {
        this.files = files;
    }

    /**
     * Changing id after the object is placed in a HashSet or HashMap changes its hashCode, so it
     * can no longer be found there. Remove it first, update the id, then reinsert it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLaundryCount(String laundryCount) {
        this.laundryCount = laundryCount;
    }

    public void setLaundryUnit(String laundryUnit) {
        this.laundryUnit = laundryUnit;
    }

    public void setLongitue(String longitue) {
        this.longitue = longitue;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNearbyUse(int nearbyUse) {
        this.nearbyUse = nearbyUse;
    }

    public void setOpentimeType(String opentimeType) {
        this.opentimeType = opentimeType;
    }

    public void setPaySpaceTime(String paySpaceTime) {
        this.paySpaceTime = paySpaceTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUniversityId(String universityId) {
        this.universityId = universityId;
    }

    public void setUniversityName(String universityName) {
        this.universityName = universityName;
    }

    public void setWeekEndTime(String weekEndTime) {
        this.weekEndTime = weekEndTime;
    }

    public void setWeekStartTime(String weekStartTime) {
        this.weekStartTime = weekStartTime;
    }

    public void setWeekStr(String weekStr) {
        this.weekStr = weekStr;
    }

    public void setWorkEndTime(String workEndTime) {
        this.workEndTime = workEndTime;
    }

    public void setWorkStartTime(String workStartTime) {
        this.workStartTime = workStartTime;
    }

    public void setWorkStr(String workStr) {
        this.workStr = workStr;
    }
}
