/*
 * Holds one device category and the device types under it: a category id and name plus a list of
 * DeviceType entries, shaped like the sample payload in the class comment. It has no logic of its
 * own; values come in through the setters or the three-argument constructor and go out through the
 * getters.
 */
package com.galdarix.washcallmanager.mvp.modle.been.device;

import com.galdarix.washcallmanager.mvp.modle.been.DeviceType;

import java.util.ArrayList;

public class DeviceTypeListBean {

    /**
     * dataList : [{"deviceRepairCount":0,"deviceType":"SWPAC001","deviceTypeName":"一体式纯烘干机(10kg)(500型)","devicesCount":0,"faultCount":0},{"deviceRepairCount":0,"deviceType":"SWPAC046","deviceTypeName":"市政洗衣房（全自动变频10kg-溢水）","devicesCount":0,"faultCount":0},{"deviceRepairCount":0,"deviceType":"SWPAC047","deviceTypeName":"市政洗衣房（全自动变频10kg-喷淋）","devicesCount":0,"faultCount":0},{"deviceRepairCount":0,"deviceType":"SWPAC048","deviceTypeName":"市政洗衣房(全自动变频10kg-电加热)","devicesCount":0,"faultCount":0}]
     * typeId : SWPAC
     * typeName : 饲养用具
     */


    private ArrayList<DeviceType> dataList;
    private String typeId;
    private String typeName;

    /**
     * Leaves every field null, so callers must null-check dataList before iterating it.
     */
    public DeviceTypeListBean() {
    }

    public ArrayList<DeviceType> getDataList() {
        return dataList;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setDataList(ArrayList<DeviceType> deviceType) {
        this.dataList = deviceType;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Keeps the exact list reference it is given rather than a copy, so later changes to that list
     * show through getDataList.
     */
    public DeviceTypeListBean(ArrayList<DeviceType> deviceType, String typeId, String typeName) {
        this.dataList = deviceType;
        this.typeId = typeId;
        this.typeName = typeName;
    }
}
