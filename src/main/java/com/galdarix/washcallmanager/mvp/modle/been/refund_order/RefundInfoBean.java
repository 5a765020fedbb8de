/*
 * Holds one refund record as flat fields, reached through the orderRefund field of
 * RefundOrderDetailBean. Most identifiers use Integer and can be null, while billrefundAmount,
 * refundStatus and isSelect are primitives with default values. getId is the one getter that
 * reshapes its value, turning the Integer into a String.
 */
package com.galdarix.washcallmanager.mvp.modle.been.refund_order;

import java.io.Serializable;
import java.util.List;

/**
 * billrefundAmount, deleteFlag, examineTime, promptConten, remarks, tradeNo and
 * userReason have getters but no setters. They hold their defaults unless written through the
 * fields directly.
 */
public class RefundInfoBean implements Serializable {

    /**
     * orderRefundCode and orderCode are separate strings that nothing here links, so each must be
     * set on its own.
     */
    private String orderRefundCode;
    private String promptConten;

    private String remarks;
    private String phone;
    private String modifiedPhone;
    private String orderType;

    /**
     * Held as a double, unlike the BigDecimal values in the quota classes, so a value such as 0.1
     * is not stored exactly; an unset value reads 0.0.
     */
    private double billrefundAmount;
    /**
     * couponId and couponType are nullable wrappers, so an absent coupon reads null rather than 0.
     */
    private Integer couponId;
    private Integer couponType;
    private Integer createdBy;
    private String createdDate;
    private Integer deleteFlag;
    private Integer deviceId;
    private Integer examineId;
    private String examineTime;
    /**
     * setFiles stores the given list by reference without copying, and getFiles returns null when
     * nothing was set.
     */
    private List<ImgUrlBean> files;
    private Integer id;
    private Integer laundryId;
    private Integer merchantId;
    private Integer modifiedBy;
    private String orderCode;
    private String orderCreatedDate;
    private Integer orderId;
    private String orderPayTime;
    /**
     * payAmount is text, so any arithmetic on it needs a parse by the caller.
     */
    private String payAmount;
    private String payTypeId;
    private String refundFailReason;
    /**
     * A primitive int behind an Integer setter: it reads 0 until set, and setRefundStatus(null)
     * throws NullPointerException on unboxing.
     */
    private int refundStatus;
    private String refundType;
    private String tradeNo;
    private Integer userId;
    private String userReason;
    private String userRemarks;
    /**
     * userReasonPic is a single String while files holds a list; the two are stored separately and
     * neither is derived from the other.
     */
    private String userReasonPic;
    /**
     * Starts false and is read by isSelect and written by setSelect; no other member here touches
     * it.
     */
    private boolean isSelect;

    public double getBillrefundAmount() {
        return billrefundAmount;
    }

    public Integer getCouponId() {
        return couponId;
    }

    public Integer getCouponType() {
        return couponType;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public Integer getDeleteFlag() {
        return deleteFlag;
    }

    public Integer getDeviceId() {
        return deviceId;
    }

    public Integer getExamineId() {
        return examineId;
    }

    public String getExamineTime() {
        return examineTime;
    }

    public List<ImgUrlBean> getFiles() {
        return files;
    }

    /**
     * String concatenation turns the Integer into text: an id of 42 gives "42", and an unset id
     * gives the four-character string "null" rather than a null reference, so a caller testing for
     * null never sees one.
     */
    public String getId() {
        return id + "";
    }

    public Integer getLaundryId() {
        return laundryId;
    }

    public Integer getMerchantId() {
        return merchantId;
    }

    public Integer getModifiedBy() {
        return modifiedBy;
    }

    public String getModifiedPhone() {
        return modifiedPhone;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderCreatedDate() {
        return orderCreatedDate;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public String getOrderPayTime() {
        return orderPayTime;
    }

    public String getOrderRefundCode() {
        return orderRefundCode;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPayTypeId() {
        return payTypeId;
    }

    public String getPhone() {
        return phone;
    }

    public String getPromptConten() {
        return promptConten;
    }

    public String getRefundFailReason() {
        return refundFailReason;
    }

    /**
     * Returns 0 for a record whose status was never set, which callers cannot tell apart from an
     * explicit 0.
     */
    public int getRefundStatus() {
        return refundStatus;
    }

    public String getRefundType() {
        return refundType;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserReason() {
        return userReason;
    }

    public String getUserReasonPic() {
        return userReasonPic;
    }

    public String getUserRemarks() {
        return userRemarks;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCouponId(Integer couponId) {
        this.couponId = couponId;
    }

    public void setCouponType(Integer couponType) {
        this.couponType = couponType;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    public void setExamineId(Integer examineId) {
        this.examineId = examineId;
    }

    public void setFiles(List<ImgUrlBean> files) {
        this.files = files;
    }

    /**
     * Takes an Integer while getId returns a String, so a value read through getId cannot be
     * passed straight back here.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setLaundryId(Integer laundryId) {
        this.laundryId = laundryId;
    }

    public void setMerchantId(Integer merchantId) {
        this.merchantId = merchantId;
    }

    public void setModifiedBy(Integer modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public void setModifiedPhone(String modifiedPhone) {
        this.modifiedPhone = modifiedPhone;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderCreatedDate(String orderCreatedDate) {
        this.orderCreatedDate = orderCreatedDate;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setOrderPayTime(String orderPayTime) {
        this.orderPayTime = orderPayTime;
    }

    public void setOrderRefundCode(String orderRefundCode) {
        this.orderRefundCode = orderRefundCode;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayTypeId(String payTypeId) {
        this.payTypeId = payTypeId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRefundFailReason(String refundFailReason) {
        this.refundFailReason = refundFailReason;
    }

    public void setRefundStatus(Integer refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUserReasonPic(String userReasonPic) {
        this.userReasonPic = userReasonPic;
    }

    public void setUserRemarks(String userRemarks) {
        this.userRemarks = userRemarks;
    }
}
