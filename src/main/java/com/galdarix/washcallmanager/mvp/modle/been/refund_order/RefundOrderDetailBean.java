/*
 * Groups three parts of one refund view: the order detail from the parent package's
 * OrderDetailBean, the refund record and the device record. Each getter returns the stored object,
 * or null when its setter was never called, so callers check each part before reading its fields.
 */
package com.galdarix.washcallmanager.mvp.modle.been.refund_order;

import com.galdarix.washcallmanager.mvp.modle.been.OrderDetailBean;

import java.io.Serializable;

public class RefundOrderDetailBean implements Serializable {

    private OrderDetailBean orderDetail;
    private RefundInfoBean orderRefund;
    private RefundDeviceInfoBean refundDevice;

    public OrderDetailBean getOrderDetail() {
        return orderDetail;
    }

    public RefundInfoBean getOrderRefund() {
        return orderRefund;
    }

    public RefundDeviceInfoBean getRefundDevice() {
        return refundDevice;
    }

    public void setOrderDetail(OrderDetailBean orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setOrderRefund(RefundInfoBean orderRefund) {
        this.orderRefund = orderRefund;
    }

    public void setRefundDevice(RefundDeviceInfoBean refundDevice) {
        this.refundDevice = refundDevice;
    }
}
