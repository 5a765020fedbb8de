/*
 * Carries the device filter chosen for a statistics search. It holds all-points and all-devices
 * flags, the chosen laundry ids, and one SelectDeviceOfPerLaundryPointBeen per laundry point. The
 * class, its ArrayList and its items are all Serializable, so the whole filter can be passed as
 * one Serializable value.
 */
package com.galdarix.washcallmanager.mvp.modle.been.statistic;

import java.io.Serializable;
import java.util.ArrayList;

public class StatisticSearchDeviceParametersBeen implements Serializable {
    private String deviceIsAllOfAllLaudryPoints;
    private String laundryIds;
    private String laundryPointIsAll;
    /**
     * Entries compare equal by laundryPointId, so contains and indexOf on this list find a point's
     * entry regardless of its device choices.
     */
    private ArrayList<SelectDeviceOfPerLaundryPointBeen> laundryPointsData;

    public String getDeviceIsAllOfAllLaudryPoints() {
        return deviceIsAllOfAllLaudryPoints;
    }

    public String getLaundryIds() {
        return laundryIds;
    }

    public String getLaundryPointIsAll() {
        return laundryPointIsAll;
    }

    public ArrayList<SelectDeviceOfPerLaundryPointBeen> getLaundryPointsData() {
        return laundryPointsData;
    }

    public void setDeviceIsAllOfAllLaudryPoints(String deviceIsAllOfAllLaudryPoints) {
        this.deviceIsAllOfAllLaudryPoints = deviceIsAllOfAllLaudryPoints;
    }

    public void setLaundryIds(String laundryIds) {
        this.laundryIds = laundryIds;
    }

    public void setLaundryPointIsAll(String laundryPointIsAll) {
        this.laundryPointIsAll = laundryPointIsAll;
    }

    public void setLaundryPointsData(ArrayList<SelectDeviceOfPerLaundryPointBeen> laundryPointsData) {
        this.laundryPointsData = laundryPointsData;
    }
}
