/*
 * Holds four device counts as strings: dropped, break, free and run. It is built through a
 * constructor, and each count can be replaced later. The constructor takes droppedNum first and
 * breakNum second, which is the reverse of the field declaration order. Swapping those two
 * arguments compiles silently and puts each count under the wrong getter.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import java.io.Serializable;

public class DeviceMonitorNumber implements Serializable {
    private String breakNum;
    private String droppedNum;
    private String freeNum;
    private String runNum;


    /**
     * Argument order is dropped, break, free, run; for example new DeviceMonitorNumber("1", "2",
     * "3", "4") gives getDroppedNum() "1" and getBreakNum() "2".
     */
    public DeviceMonitorNumber(String droppedNum, String breakNum, String freeNum, String runNum) {
        this.droppedNum = droppedNum;
        this.breakNum = breakNum;
        this.freeNum = freeNum;
        this.runNum = runNum;
    }


    public String getBreakNum() {
        return breakNum;
    }

    public String getDroppedNum() {
        return droppedNum;
    }

    public String getFreeNum() {
        return freeNum;
    }

    public String getRunNum() {
        return runNum;
    }

    public void setBreakNum(String breakNum) {
        this.breakNum = breakNum;
    }

    public void setDroppedNum(String droppedNum) {
        this.droppedNum = droppedNum;
    }

    public void setFreeNum(String freeNum) {
        this.freeNum = freeNum;
    }

    public void setRunNum(String runNum) {
        this.runNum = runNum;
    }

    /**
     * Prints in constructor argument order, dropped first, which helps check a call site against
     * the values it passed.
     */
    @Override
    public String toString() {
        return "DeviceMonitorNumber{" +
                "droppedNum='" + droppedNum + '\'' +
                ", breakNum='" + breakNum + '\'' +
                ", freeNum='" + freeNum + '\'' +
                ", runNum='" + runNum + '\'' +
                '}';
    }
}
