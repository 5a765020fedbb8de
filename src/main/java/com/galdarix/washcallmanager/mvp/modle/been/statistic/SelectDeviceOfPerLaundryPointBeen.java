/*
 * Records which devices are chosen at one laundry point: an all-devices flag, the chosen device
 * ids and how many there are. Equality and hashing depend only on laundryPointId. As a result,
 * contains and indexOf find the entry for a point whatever its device choice. It is Serializable,
 * so it can travel inside StatisticSearchDeviceParametersBeen.
 */
package com.galdarix.washcallmanager.mvp.modle.been.statistic;

import java.io.Serializable;

public class SelectDeviceOfPerLaundryPointBeen implements Serializable {
    private String deviceIsAll;
    private String deviceIds;
    private int deviceNum = 0;
    private String laundryPointId;

    @Override
    public boolean equals(Object o) {
        // Two instances are equal when their laundryPointId strings match; otherwise the check
        // falls back to identity through Object.equals. The other object's laundryPointId is
        // dereferenced, so it must be non-null before comparing.
        if (o != null) {
            if (o instanceof SelectDeviceOfPerLaundryPointBeen) {
                SelectDeviceOfPerLaundryPointBeen temp = (SelectDeviceOfPerLaundryPointBeen) o;
                if (temp.getLaundryPointId().equals(this.laundryPointId)) {
                    return true;
                }
            }
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes only laundryPointId, matching equals; a null id hashes to 0.
        return laundryPointId == null ? 0 : laundryPointId.hashCode();
    }

    public String getDeiceIsAll() {
        return deviceIsAll;
    }

    public String getDeviceIds() {
        return deviceIds;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public String getLaundryPointId() {
        return laundryPointId;
    }

    public void setDeiceIsAll(String isAll) {
        this.deviceIsAll = isAll;
    }

    public void setDeviceIds(String ids) {
        this.deviceIds = ids;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setLaundryPointId(String laundryPointId) {
        this.laundryPointId = laundryPointId;
    }
}
