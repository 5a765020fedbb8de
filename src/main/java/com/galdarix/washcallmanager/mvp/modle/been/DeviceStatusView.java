/*
 * Groups four separate lists of DeviceNumByStatus entries, one for all devices and three per
 * category. Each list is stored and returned by reference, so changes made through a getter's
 * result are seen by every holder of this object. A list the source never supplied stays null.
 * Unlike the other beans here, this class is not Serializable.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import java.util.ArrayList;

public class DeviceStatusView {
    private ArrayList<DeviceNumByStatus> allList;
    private ArrayList<DeviceNumByStatus> dryerList;
    private ArrayList<DeviceNumByStatus> washClothesList;
    private ArrayList<DeviceNumByStatus> washShoesList;

    public ArrayList<DeviceNumByStatus> getAllList() {
        return allList;
    }

    public ArrayList<DeviceNumByStatus> getDryerList() {
        return dryerList;
    }

    public ArrayList<DeviceNumByStatus> getWashClothesList() {
        return washClothesList;
    }

    public ArrayList<DeviceNumByStatus> getWashShoesList() {
        return washShoesList;
    }

    public void setAllList(ArrayList<DeviceNumByStatus> allList) {
        this.allList = allList;
    }

    public void setDryerList(ArrayList<DeviceNumByStatus> dryerList) {
        this.dryerList = dryerList;
    }

    public void setWashClothesList(ArrayList<DeviceNumByStatus> washClothesList) {
        this.washClothesList = washClothesList;
    }

    public void setWashShoesList(ArrayList<DeviceNumByStatus> washShoesList) {
        this.washShoesList = washShoesList;
    }
}
