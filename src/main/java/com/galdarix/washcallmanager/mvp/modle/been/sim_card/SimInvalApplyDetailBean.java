/*
 * Mutable detail row for one SIM card and the device and laundry it is tied to. Every field has a
 * getter and a setter, so callers can fill or edit any part. Status and type are each kept as a
 * code and as text, set separately.
 */
package com.galdarix.washcallmanager.mvp.modle.been.sim_card;

public class SimInvalApplyDetailBean {
    private String batchNo;
    /**
     * devcieId, id and simCardId are three separate identifiers; the Integer types let each be
     * null.
     */
    private Integer devcieId;
    private String devcieName;
    private String deviceCode;
    private String deviceNo;
    private String iccid;
    private Integer id;
    private String laundryName;
    private Integer simCardId;
    /**
     * Setting simStatus leaves simStatusStr untouched, so the two can disagree unless both are
     * set.
     */
    private Integer simStatus;
    private String simStatusStr;
    /**
     * The same holds for simType and simTypeStr. Unboxing a null from any Integer getter into an
     * int throws NullPointerException.
     */
    private Integer simType;
    private String simTypeStr;

    public String getBatchNo() {
        return batchNo;
    }

    public Integer getDevcieId() {
        return devcieId;
    }

    public String getDevcieName() {
        return devcieName;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getIccid() {
        return iccid;
    }

    public Integer getId() {
        return id;
    }

    public String getLaundryName() {
        return laundryName;
    }

    public Integer getSimCardId() {
        return simCardId;
    }

    public Integer getSimStatus() {
        return simStatus;
    }

    public String getSimStatusStr() {
        return simStatusStr;
    }

    public Integer getSimType() {
        return simType;
    }

    public String getSimTypeStr() {
        return simTypeStr;
    }


    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setDevcieId(Integer devcieId) {
        this.devcieId = devcieId;
    }

    public void setDevcieName(String devcieName) {
        this.devcieName = devcieName;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLaundryName(String laundryName) {
        this.laundryName = laundryName;
    }

    public void setSimCardId(Integer simCardId) {
        this.simCardId = simCardId;
    }

    public void setSimStatus(Integer simStatus) {
        this.simStatus = simStatus;
    }

    public void setSimStatusStr(String simStatusStr) {
        this.simStatusStr = simStatusStr;
    }

    public void setSimType(Integer simType) {
        this.simType = simType;
    }

    public void setSimTypeStr(String simTypeStr) {
        this.simTypeStr = simTypeStr;
    }
}
