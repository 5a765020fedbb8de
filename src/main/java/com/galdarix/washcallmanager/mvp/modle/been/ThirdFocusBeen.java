/*
 * Holds one record as plain mutable fields, each with a getter and setter, and no logic beyond
 * storing and returning values. Every field except type is a String, so dates, flags, sort order
 * and identifiers are kept exactly as given, with no parsing, trimming or checks. A new instance
 * has null in every String field and 0 in type. Instances share no state and no call order is
 * required: a caller sets what it has and reads back the same references.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

public class ThirdFocusBeen {
    private String adMerchantCode;
    private String adMerchantId;
    private String adMerchantName;
    /**
     * Android and iOS values sit in separate fields (appId_android/appId_ios,
     * appkey_android/appkey_ios). Nothing here picks between them, so whoever reads the bean must
     * choose the pair for its platform.
     */
    private String appId_android;
    private String appId_ios;
    private String appkey_android;
    private String appkey_ios;
    private String content;
    private String createdBy;
    /**
     * createdDate, modifiedDate and the valid start and end dates are raw strings. No format is
     * enforced and no order between start and end is checked, so any date comparison must be done
     * by the caller after parsing.
     */
    private String createdDate;
    /**
     * deleteFlag, isAll, isForever and status are also strings rather than booleans, so their
     * values are whatever the source supplies and must be compared as text.
     */
    private String deleteFlag;
    private String focusId;
    private String focusType;
    private String httpUrl;
    private String isAll;
    private String isForever;
    private String mdCode;
    private String modifiedBy;
    private String modifiedDate;
    private String pictureURL;
    private String remark;
    private String reserve1;
    private String reserve2;
    /**
     * sort is a String, so ordering by it compares text: "10" sorts before "9" unless the caller
     * converts it to a number first.
     */
    private String sort;
    private String status;
    private String title;
    /**
     * type is the only primitive field, so when it is never set it reads as 0, not null, and an
     * unset value cannot be told apart from an explicit 0.
     */
    private int type;
    private String validEndDate;
    private String validStartDate;

    public String getAdMerchantCode() {
        return adMerchantCode;
    }

    public void setAdMerchantCode(String adMerchantCode) {
        this.adMerchantCode = adMerchantCode;
    }

    public String getAdMerchantId() {
        return adMerchantId;
    }

    public void setAdMerchantId(String adMerchantId) {
        this.adMerchantId = adMerchantId;
    }

    public String getAdMerchantName() {
        return adMerchantName;
    }

    public void setAdMerchantName(String adMerchantName) {
        this.adMerchantName = adMerchantName;
    }

    public String getAppId_android() {
        return appId_android;
    }

    public void setAppId_android(String appId_android) {
        this.appId_android = appId_android;
    }

    public String getAppId_ios() {
        return appId_ios;
    }

    public void setAppId_ios(String appId_ios) {
        this.appId_ios = appId_ios;
    }

    public String getAppkey_android() {
        return appkey_android;
    }

    public void setAppkey_android(String appkey_android) {
        this.appkey_android = appkey_android;
    }

    public String getAppkey_ios() {
        return appkey_ios;
    }

    public void setAppkey_ios(String appkey_ios) {
        this.appkey_ios = appkey_ios;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getFocusId() {
        return focusId;
    }

    public void setFocusId(String focusId) {
        this.focusId = focusId;
    }

    public String getFocusType() {
        return focusType;
    }

    public void setFocusType(String focusType) {
        this.focusType = focusType;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public String getIsAll() {
        return isAll;
    }

    public void setIsAll(String isAll) {
        this.isAll = isAll;
    }

    public String getIsForever() {
        return isForever;
    }

    public void setIsForever(String isForever) {
        this.isForever = isForever;
    }

    public String getMdCode() {
        return mdCode;
    }

    public void setMdCode(String mdCode) {
        this.mdCode = mdCode;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getPictureURL() {
        return pictureURL;
    }

    public void setPictureURL(String pictureURL) {
        this.pictureURL = pictureURL;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReserve1() {
        return reserve1;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public String getReserve2() {
        return reserve2;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValidEndDate() {
        return validEndDate;
    }

    public void setValidEndDate(String validEndDate) {
        this.validEndDate = validEndDate;
    }

    public String getValidStartDate() {
        return validStartDate;
    }

    public void setValidStartDate(String validStartDate) {
        this.validStartDate = validStartDate;
    }
}
