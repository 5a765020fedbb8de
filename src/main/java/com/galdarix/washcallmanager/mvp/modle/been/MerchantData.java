/*
 * Holds a merchant's registration profile: licence number and front and back image URLs, province,
 * city, area and street address, phone and email, the Alipay account and real name, a cooperation
 * strategy, and the wash-factory flag with its display name. Every field has a plain getter and
 * setter that store and return the value unchanged, with no checks or links between fields. This
 * sits on top of the members inherited from FaceRecognitionPopBean.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

public class MerchantData extends FaceRecognitionPopBean {
    /**
     * id (string, optional): 标识id ,
     * isWashFactory (string, optional): 是否是洗涤厂 ,
     * businessNo (string, optional): 营业执照 ,
     * province (string, optional): 省 ,
     * city (string, optional): 市 ,
     * area (string, optional): 区 ,
     * strategy (string, optional): 合作模式策略 ,
     * address (string, optional): 地址 ,
     * phone (string, optional): 手机 ,
     * alipay (string, optional): 支付宝账号 ,
     * businessbackFileUrl (string, optional): 营业执照背面 ,
     * email (string, optional): 邮箱 ,
     * businessFileUrl (string, optional): 营业执照正面 ,
     * name (string, optional): 商户名称 ,
     * alipayRealName (string, optional): 支付宝真实姓名 ,
     * isWashFactoryName (string, optional): 是否是洗涤厂名称
     */
    private String id;
    /**
     * cleanFlag is an int outside the documented field list, so it reads 0 when never set, while
     * every String field here reads null.
     */
    private int cleanFlag;
    /**
     * isWashFactory and isWashFactoryName are separate strings. Setting one does not update the
     * other, so a caller that changes the flag must also set the name.
     */
    private String isWashFactory;
    private String businessNo;
    /**
     * Province, city and area are three separate strings, and this class does not join them with
     * address.
     */
    private String province;
    private String city;
    private String area;
    /**
     * Cooperation-mode strategy, kept as text; its values are not checked here.
     */
    private String strategy;
    private String address;
    private String phone;
    /**
     * alipay and alipayRealName are stored separately, and nothing here checks that they belong
     * together.
     */
    private String alipay;
    /**
     * Holds the back-side licence image URL, which pairs with businessFileUrl for the front side.
     */
    private String businessbackFileUrl;
    private String email;
    private String businessFileUrl;
    private String name;
    private String alipayRealName;
    private String isWashFactoryName;

    public String getAddress() {
        return address;
    }

    public String getAlipay() {
        return alipay;
    }

    public String getAlipayRealName() {
        return alipayRealName;
    }

    public String getArea() {
        return area;
    }

    public String getBusinessFileUrl() {
        return businessFileUrl;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public String getBusinessbackFileUrl() {
        return businessbackFileUrl;
    }

    public String getCity() {
        return city;
    }

    public int getCleanFlag() {
        return cleanFlag;
    }

    public String getEmail() {
        return email;
    }

    /**
     * id is a String here, not a number, so compare it with equals rather than ==.
     */
    public String getId() {
        return id;
    }

    public String getIsWashFactory() {
        return isWashFactory;
    }

    public String getIsWashFactoryName() {
        return isWashFactoryName;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public void setAlipayRealName(String alipayRealName) {
        this.alipayRealName = alipayRealName;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBusinessFileUrl(String businessFileUrl) {
        this.businessFileUrl = businessFileUrl;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public void setBusinessbackFileUrl(String businessbackFileUrl) {
        this.businessbackFileUrl = businessbackFileUrl;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCleanFlag(int cleanFlag) {
        this.cleanFlag = cleanFlag;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsWashFactory(String isWashFactory) {
        this.isWashFactory = isWashFactory;
    }

    public void setIsWashFactoryName(String isWashFactoryName) {
        this.isWashFactoryName = isWashFactoryName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }
}
