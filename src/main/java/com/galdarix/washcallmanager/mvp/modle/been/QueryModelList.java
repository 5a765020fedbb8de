/*
 * Describes one device run mode's price row, with audit fields, run time and prices all held as
 * Strings. The six-argument constructor fills only the fields a locally built row needs; id, the
 * audit fields, deleteFlag and initial_price stay null until set.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import java.io.Serializable;

public class QueryModelList implements Serializable {
    private String amount;
    private String createdBy;
    private String createdDate;
    private String deleteFlag;
    private String deviceId;
    /**
     * deviceRunModeIdName is stored independently of deviceRunModeId, so if only one is updated, a
     * row can carry a name that no longer matches its id.
     */
    private String deviceRunModeId;
    private String deviceRunModeIdName;
    private String id;

    /**
     * Held apart from price; no method here compares the two or derives one from the other.
     */
    private String initial_price;
    private String modifiedBy;
    private String modifiedDate;
    private String price;
    /**
     * runTime is an unparsed String; a caller converting it to a number must handle null and
     * non-numeric text.
     */
    private String runTime;

    /**
     * Leaves every field null, for callers that fill rows through setters.
     */
    public QueryModelList() {
    }

    /**
     * The parameter order differs from the field order and every parameter is a String, so
     * swapping price and amount still compiles and stores each in the other's field. For example,
     * new QueryModelList(name, "5", "1", ...) sets price to 5 and amount to 1.
     */
    public QueryModelList(String deviceRunModeIdName, String price, String amount, String deviceId, String deviceRunModeId, String runTime) {
        this.deviceRunModeIdName = deviceRunModeIdName;
        this.price = price;
        this.amount = amount;
        this.deviceId = deviceId;
        this.deviceRunModeId = deviceRunModeId;
        this.runTime = runTime;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceRunModeId() {
        return deviceRunModeId;
    }

    public String getDeviceRunModeIdName() {
        return deviceRunModeIdName;
    }

    public String getId() {
        return id;
    }

    public String getInitial_price() {
        return initial_price;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public String getPrice() {
        return price;
    }

    public String getRunTime() {
        return runTime;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceRunModeId(String deviceRunModeId) {
        this.deviceRunModeId = deviceRunModeId;
    }

    public void setDeviceRunModeIdName(String deviceRunModeIdName) {
        this.deviceRunModeIdName = deviceRunModeIdName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInitial_price(String initial_price) {
        this.initial_price = initial_price;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }
}
