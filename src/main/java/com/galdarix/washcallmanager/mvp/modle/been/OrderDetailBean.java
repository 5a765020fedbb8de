/*
 * Holds the full detail of one wash order: identifiers, status, several price figures, payment and
 * refund times, device and laundry names, coupon data and a list of status-change log entries. It
 * only stores and returns values. No method computes, converts or checks anything, so any relation
 * between fields, such as between salePrice, coupunPrice, actualPrice and price, is up to whoever
 * fills the object. The nested ListOrderStatusLogBean holds one status change with its time.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetailBean implements Serializable {

    /**
     * orderId (string, optional): 标识 ,
     * orderType (integer, optional): 订单性质 ,
     * orderStatus (string, optional): 订单状态 ,
     * price (string, optional): 订单金额 ,
     * payTypeName (string, optional): 付款途径 ,
     * deviceName (string, optional): 设备名称,通过设备id查的情况 ,
     * orderTime (string, optional): 订单时间 ,
     * orderCode (string, optional): 订单编号 ,
     * deviceId (integer, optional): 设备id ,
     * laundryName (string, optional): 洗衣店名称 ,
     * payTime (string, optional): 支付时间 ,
     * userPhone (string, optional): 用户手机号 ,
     * modeName (string, optional): 选择模式(强效,快洗等) ,
     * orderOriginStr (string, optional): 订单来源 ,
     * coupunName (string, optional): 优惠券名 ,
     * deviceNo (string, optional): 设备号 ,
     * cancelOrderTime (string, optional): 退款时间 ,
     * coupunPrice (string, optional): 优惠价格 金额 ,
     * refundId (string, optional): 退款id ,
     * faultName (string, optional): 故障信息,通过订单编号 ,
     * runTime (integer, optional): 运行时间 ,
     * runModelName (string, optional): 模式,通过订单编号 ,
     * salePrice (string, optional): 未使用优惠的价格
     */
    private String orderId;
    /**
     * orderType is an int, while orderStatus below is text; the log entries carry their own status
     * as an int.
     */
    private int orderType;
    private String orderStatus;
    /**
     * Money amounts (price, coupunPrice, salePrice and actualPrice) are strings. Sums or
     * comparisons need parsing first, and the caller must handle a null or non-numeric value.
     */
    private String price;
    private String payTypeName;
    private String deviceName;
    private String orderTime;
    private String orderCode;
    /**
     * deviceId is numeric, while deviceNo, deviceCode and deviceName are separate strings, and
     * none of them is derived from another.
     */
    private int deviceId;
    private String laundryName;
    private String payTime;
    private String userPhone;
    private String modeName;
    private String orderOriginStr;
    private String coupunName;
    private String deviceNo;
    private String cancelOrderTime;
    /**
     * coupunPrice and actualPrice are stored apart, and nothing here subtracts either one from
     * price or salePrice.
     */
    private String coupunPrice;
    private String refundId;
    private String faultName;
    /**
     * runTime is an int and reads 0 when never set, as do the other int fields; the String fields
     * read null.
     */
    private int runTime;
    private String runModelName;
    private String salePrice;
    /**
     * Stays null until set. The getter returns this same list, not a copy, so changes made through
     * it change this object.
     */
    private ArrayList<ListOrderStatusLogBean> listOrderStatusLog;
    //设备类型id
    private int devicecategoryId;
    //设备第三方code
    private String deviceCode;
    //设备展示名
    private String deviceDisplyName;
    //是否发放优惠券 0-否 1-是
    private int isSendCoupun;
    //是否全额退款 0-否 1-是
    private int isSenndRefund;
    //优惠券距离过期还有多少天
    private int counponExpiryDateNumber;
    //设备管理标识
    private int isDeviceManage;
    //优惠券实际抵消金额
    private String actualPrice;

    public String getActualPrice() {
        return actualPrice;
    }

    public String getCancelOrderTime() {
        return cancelOrderTime;
    }

    /**
     * Days left before the coupon expires, as stored; it is not recalculated from any date here.
     */
    public int getCounponExpiryDateNumber() {
        return counponExpiryDateNumber;
    }

    public String getCoupunName() {
        return coupunName;
    }

    public String getCoupunPrice() {
        return coupunPrice;
    }

    /**
     * Reads the field spelled devicecategoryId with a lowercase c, even though this getter and its
     * setter use DeviceCategoryId. Anything that maps fields by their own names sees the lowercase
     * spelling.
     */
    public int getDeviceCategoryId() {
        return devicecategoryId;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceDisplyName() {
        return deviceDisplyName;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getFaultName() {
        return faultName;
    }

    public int getIsDeviceManage() {
        return isDeviceManage;
    }

    /**
     * Returns the coupon-sent flag exactly as stored. 0 and 1 are the documented values, and any
     * other number is passed through unchanged.
     */
    public int getIsSendCoupun() {
        return isSendCoupun;
    }

    /**
     * Returns the full-refund flag as stored, with the same 0 and 1 convention and no check.
     */
    public int getIsSenndRefund() {
        return isSenndRefund;
    }

    public String getLaundryName() {
        return laundryName;
    }

    public ArrayList<ListOrderStatusLogBean> getListOrderStatusLog() {
        return listOrderStatusLog;
    }

    public String getModeName() {
        return modeName;
    }

    public String getOrderCode() {
        return orderCode;
    }

    /**
     * orderId and orderCode are both strings and are set independently, so neither can be looked
     * up from the other here.
     */
    public String getOrderId() {
        return orderId;
    }

    public String getOrderOriginStr() {
        return orderOriginStr;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public String getPrice() {
        return price;
    }

    public String getRefundId() {
        return refundId;
    }

    public String getRunModelName() {
        return runModelName;
    }

    public int getRunTime() {
        return runTime;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setCancelOrderTime(String cancelOrderTime) {
        this.cancelOrderTime = cancelOrderTime;
    }

    public void setCounponExpiryDateNumber(int counponExpiryDateNumber) {
        this.counponExpiryDateNumber = counponExpiryDateNumber;
    }

    public void setCoupunName(String coupunName) {
        this.coupunName = coupunName;
    }

    public void setCoupunPrice(String coupunPrice) {
        this.coupunPrice = coupunPrice;
    }

    public void setDeviceCategoryId(int devicecategoryId) {
        this.devicecategoryId = devicecategoryId;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceDisplyName(String deviceDisplyName) {
        this.deviceDisplyName = deviceDisplyName;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setFaultName(String faultName) {
        this.faultName = faultName;
    }

    public void setIsDeviceManage(int isDeviceManage) {
        this.isDeviceManage = isDeviceManage;
    }

    public void setIsSendCoupun(int isSendCoupun) {
        this.isSendCoupun = isSendCoupun;
    }

    public void setIsSenndRefund(int isSenndRefund) {
        this.isSenndRefund = isSenndRefund;
    }

    public void setLaundryName(String laundryName) {
        this.laundryName = laundryName;
    }

    /**
     * Stores the given list reference, so later edits to the caller's list show in this object.
     */
    public void setListOrderStatusLog(ArrayList<ListOrderStatusLogBean> listOrderStatusLog) {
        this.listOrderStatusLog = listOrderStatusLog;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public void setRunModelName(String runModelName) {
        this.runModelName = runModelName;
    }

    public void setRunTime(int runTime) {
        this.runTime = runTime;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    /**
     * A non-static inner class: creating one needs an enclosing OrderDetailBean, and each instance
     * keeps a hidden reference to that order. Java-serializing an entry therefore also writes the
     * outer order.
     */
    public class ListOrderStatusLogBean implements Serializable {
        /**
         * status (integer, optional): 订单状态 ,
         * createdDate (string, optional): 创建时间
         */
        private int status;
        /**
         * createdDate is kept as text and not parsed here.
         */
        private String createdDate;

        public String getCreatedDate() {
            return createdDate;
        }

        public int getStatus() {
            return status;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public void setStatus(int status) {
            // Stores any int, and it is not compared with the enclosing order's orderStatus.
            this.status = status;
        }
    }
}
