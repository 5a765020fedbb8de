/*
 * Pairs a count of devices still waiting to be cleaned with the list of already cleaned device
 * records; the count starts at 0 and the list at null.
 */
package com.galdarix.washcallmanager.mvp.modle.been.device;

import java.util.ArrayList;

public class ClearHistoryRecordBeen {

    private int waitCleanNum;
    private ArrayList<DeviceClearRecodeDataBeen> cleanedDeviceList;

    public ArrayList<DeviceClearRecodeDataBeen> getCleanedDeviceList() {
        return cleanedDeviceList;
    }

    public int getWaitCleanNum() {
        return waitCleanNum;
    }

    public void setCleanedDeviceList(ArrayList<DeviceClearRecodeDataBeen> cleanedDeviceList) {
        this.cleanedDeviceList = cleanedDeviceList;
    }

    public void setWaitCleanNum(int waitCleanNum) {
        this.waitCleanNum = waitCleanNum;
    }
}
