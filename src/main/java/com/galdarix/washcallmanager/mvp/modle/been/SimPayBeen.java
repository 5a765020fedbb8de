/*
 * Holds one SIM fee payment record for a merchant: its id, status, delete flag, billed period,
 * owed device count and price, payment time, payment code and creation time. All eleven fields are
 * Strings with plain accessor pairs and no checks, so a field never set reads as null, and counts
 * or money must be parsed by the caller.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import java.io.Serializable;

public class SimPayBeen implements Serializable {
    /*   "id": "289299434170298369",
            "status": "5075b6f109ff46cb905aa1be0e70ac2a",
            "deleteFlag": "0",
            "endDate": "20200720",
            "startDate": "20200718",
            "oweDeviceNumber": "4",
            "owePrice": "20.0",
            "simPayTime": "2020-07-16 20:41:55",
            "payCode": "20200716204155916915",
            "merchantId": "9761356211f54c2e911fbbac41885e8b",
            "createdDate": "2020-07-16 20:41:55"*/

    private String id;
    private String status;
    private String deleteFlag;
    private String endDate;
    private String startDate;
    /**
     * oweDeviceNumber and owePrice are separate strings; no per-device price or total is derived
     * here, so callers compute any such figure.
     */
    private String oweDeviceNumber;
    private String owePrice;
    /**
     * simPayTime and createdDate are independent fields even though both hold timestamps; setting
     * one leaves the other unchanged.
     */
    private String simPayTime;
    private String payCode;
    /**
     * merchantId is stored as text, and no method here matches it against any other record.
     */
    private String merchantId;
    private String createdDate;

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getId() {
        return id;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getOweDeviceNumber() {
        return oweDeviceNumber;
    }

    public String getOwePrice() {
        return owePrice;
    }

    public String getPayCode() {
        return payCode;
    }

    public String getSimPayTime() {
        return simPayTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStatus() {
        return status;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setOweDeviceNumber(String oweDeviceNumber) {
        this.oweDeviceNumber = oweDeviceNumber;
    }

    public void setOwePrice(String owePrice) {
        this.owePrice = owePrice;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public void setSimPayTime(String simPayTime) {
        this.simPayTime = simPayTime;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
