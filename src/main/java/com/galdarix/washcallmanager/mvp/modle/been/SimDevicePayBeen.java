/*
 * Holds one device's SIM payment record: payment id, service period, amount, mode, device code,
 * status and delete flag. Every field is a String with a plain accessor pair, so dates, amounts
 * and flags reach callers unparsed and unchecked, and any field never set reads as null.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import java.io.Serializable;

public class SimDevicePayBeen implements Serializable {


 /*   "deleteFlag":"0",
            "payId":"1c17162a08d24d52ab7db471ce9faaa2",
            "startDate":"20200921",
            "endDate":"20200922",
            "payMoney":"20.00",
            "webMode":"2",
            "id":"c98e20029ead4a42892d018f62c52475",
            "payMoneyStr":"20元",
            "deviceCode":"299000663302020071282",
            "status":"1"*/
    private String deleteFlag;
    private String payId;
    /**
     * startDate and endDate are never compared or ordered in this class; a caller needing the
     * period length must parse both and handle null.
     */
    private String startDate;
    private String endDate;
    /**
     * payMoney and payMoneyStr are set independently; nothing here formats one from the other, so
     * they can disagree if a caller updates only one.
     */
    private String payMoney;
    private String webMode;
    private String id;
    private String payMoneyStr;
    private String deviceCode;
    /**
     * status is kept as text, so checks against it are String comparisons, and a null status makes
     * a call such as status.equals(...) throw.
     */
    private String status;

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getId() {
        return id;
    }

    public String getPayId() {
        return payId;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getPayMoneyStr() {
        return payMoneyStr;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStatus() {
        return status;
    }

    public String getWebMode() {
        return webMode;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayMoneyStr(String payMoneyStr) {
        this.payMoneyStr = payMoneyStr;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWebMode(String webMode) {
        this.webMode = webMode;
    }
}
