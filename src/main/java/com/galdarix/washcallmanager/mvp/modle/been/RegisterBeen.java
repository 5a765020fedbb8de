/*
 * Collects a merchant's registration form data: business number, background picture, contact and
 * login details, address, district, payout account, merchant type and a page title string. It
 * extends FaceRecognitionPopBean and overrides some of its accessors, so getRealName, getPrcNo and
 * getMerchantTypeName read fields declared here even through a parent-typed reference.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import android.graphics.Bitmap;

public class RegisterBeen extends FaceRecognitionPopBean {
    private String businessNo;                  // "JSSG000000000000001",
    /**
     * Starts null and stays null until setMbgPicture is called; the getter hands back the same
     * Bitmap reference, so every holder sees any change made to it.
     */
    private Bitmap mbgPicture = null;
    // ------------------以下为注册使用
    private String merchantName;                // "测试商户",
    /**
     * Every String field starts null, and no setter validates or trims its input, so callers get
     * back exactly what was stored.
     */
    private String phoneNumber;
    private String email;
    private String password;
    private String realName;
    private String remark;                      // "0",
    private String address;
    private String verifyCode;
    private String merchantTypeName;
    private String prcNo;
    private String districtId;                  // "110101",
    private String alipay;
    private String alipayName;



    /**
     * merchantType and merchantTypeName are set separately; nothing here keeps them consistent.
     */
    private String merchantType;                // "e2362d1e76e444b39a4e28e3f70b5917",

    // ------------------注册页面标题等 特殊化 控制用
    private String pageTitle;

    public String getBusinessNo() {
        return businessNo;
    }

    public Bitmap getMbgPicture() {
        return mbgPicture;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Both this getter and the setter below use the realName declared in this class, so any state
     * the parent keeps under that name is bypassed.
     */
    @Override
    public String getRealName() {
        return realName;
    }

    @Override
    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRemark() {
        return remark;
    }

    public String getAddress() {
        return address;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    @Override
    public String getMerchantTypeName() {
        return merchantTypeName;
    }

    @Override
    public String getPrcNo() {
        return prcNo;
    }

    @Override
    public void setPrcNo(String prcNo) {
        this.prcNo = prcNo;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getAlipay() {
        return alipay;
    }

    public String getAlipayName() {
        return alipayName;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMbgPicture(Bitmap mbgPicture) {
        this.mbgPicture = mbgPicture;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public void setMerchantTypeName(String merchantTypeName) {
        this.merchantTypeName = merchantTypeName;
    }
}
