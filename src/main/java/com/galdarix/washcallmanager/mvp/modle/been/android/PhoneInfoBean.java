/*
 * Captures the device's android.os.Build values when constructed and exposes them through getters
 * only. toString lists every field for logging. With no setters, the values stay fixed from
 * construction on.
 */
package com.galdarix.washcallmanager.mvp.modle.been.android;

import android.os.Build;

public class PhoneInfoBean {
    // 手机品牌
    private String brand;
    // 手机型号
    private String model;
     // 操作系统版本号
    private String deviceVersion;
    // 设备参数
    private String product;
    //硬件制造商
    private String manufacturer;
    // 主要硬件名
    private String board;
    //  开发代号
    private String device;
    // 显示屏参数
    private String display;
    // 构建 id
    private String id;
    // 序列号，取值同 id
    private String serial;
    //设备标签 / release - keys
    private String tags;
    /**
     * 设备指纹，取自 Build.FINGERPRINT
     */
    private String deviecId;

    /**
     * Every value is read from static Build constants, so two instances on the same device hold
     * identical values.
     */
    public PhoneInfoBean() {
         brand     = Build.BRAND ;
         model     = Build.MODEL ;
        // Build.VERSION.RELEASE is the user-visible version string, such as "13", not the numeric
        // API level.
        deviceVersion = Build.VERSION.RELEASE;
         product   = Build.PRODUCT   ;
         manufacturer = Build.MANUFACTURER;
         board     = Build.BOARD ;
         device    = Build.DEVICE ;
         display   = Build.DISPLAY ;
         id        = Build.ID ;
         serial    = id;
         tags      = Build.TAGS ;
        deviecId = Build.FINGERPRINT;

    }

    public String getBoard() {
        return board;
    }

    public String getBrand() {
        return brand;
    }

    public String getDevice() {
        return device;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public String getDeviecId() {
        return deviecId;
    }

    public String getDisplay() {
        return display;
    }

    public String getId() {
        return id;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getProduct() {
        return product;
    }

    public String getSerial() {
        return serial;
    }

    public String getTags() {
        return tags;
    }

    @Override
    public String toString() {
        // Prints every field including deviecId, so the output contains the full build
        // fingerprint.
        return "PhoneInfoBean{" +
                " brand='" + brand + '\'' +
                ", model='" + model + '\'' +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", product='" + product + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", board='" + board + '\'' +
                ", device='" + device + '\'' +
                ", display='" + display + '\'' +
                ", id='" + id + '\'' +
                ", serial='" + serial + '\'' +
                ", tags='" + tags + '\'' +
                ", deviecId='" + deviecId + '\'' +
                '}';
    }
}
