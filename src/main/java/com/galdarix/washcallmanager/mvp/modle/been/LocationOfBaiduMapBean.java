/*
 * Carries an address with its latitude and longitude in public fields, is Java-serializable, and
 * has a toString that prints all three.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import java.io.Serializable;

public class LocationOfBaiduMapBean implements Serializable{
    public String address; //地址信息
    public double latitude; //纬度
    public double longitude; //经度

    @Override
    public String toString() {
        return "LocationOfBaiduMapBean{" +
                "address='" + address + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
