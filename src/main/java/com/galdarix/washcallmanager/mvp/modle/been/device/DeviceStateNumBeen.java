/*
 * Holds five device counts (break, dropped, free, run and total) as ints that start at 0.
 */
package com.galdarix.washcallmanager.mvp.modle.been.device;

public class DeviceStateNumBeen {

    /**
     * Each count is set on its own; nothing here ties totalNum to the sum of the others or rejects
     * negative values.
     */
    private int breakNum;
    private int droppedNum;
    private int freeNum;
    private int runNum;
    private int totalNum;

    public int getBreakNum() {
        return breakNum;
    }

    public int getDroppedNum() {
        return droppedNum;
    }

    public int getFreeNum() {
        return freeNum;
    }

    public int getRunNum() {
        return runNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setBreakNum(int breakNum) {
        this.breakNum = breakNum;
    }

    public void setDroppedNum(int droppedNum) {
        this.droppedNum = droppedNum;
    }

    public void setFreeNum(int freeNum) {
        this.freeNum = freeNum;
    }

    public void setRunNum(int runNum) {
        this.runNum = runNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
