/*
 * A container for two string codes, a device control code and six separate lists of
 * FirstPageModleBeen entries, each reached through its own getter. Nothing here builds, filters or
 * sorts the lists, so they hold whatever was assigned to them. Every getter returns the stored
 * reference rather than a copy, so edits made through a returned list change this object's data.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import java.util.List;

public class FirstDataBeen {

    private String diagramCode;
    private String code;
    /**
     * The six list fields are package-private and stay null until assigned, so a caller must
     * handle a null list before iterating one.
     */
    List<FirstPageModleBeen> appModeljbfw;
    List<FirstPageModleBeen> appModelListzzfw;
    List<FirstPageModleBeen> appModelListquick;
    List<FirstPageModleBeen> appModelywgl;
    List<FirstPageModleBeen> appModelyygl;
    List<FirstPageModleBeen> appModelcwgl;
    private String deviceControlCode;

    public List<FirstPageModleBeen> getAppModelListquick() {
        return appModelListquick;
    }

    public List<FirstPageModleBeen> getAppModelListzzfw() {
        return appModelListzzfw;
    }

    public List<FirstPageModleBeen> getAppModelcwgl() {
        return appModelcwgl;
    }

    public List<FirstPageModleBeen> getAppModeljbfw() {
        return appModeljbfw;
    }

    public List<FirstPageModleBeen> getAppModelywgl() {
        return appModelywgl;
    }

    public List<FirstPageModleBeen> getAppModelyygl() {
        return appModelyygl;
    }

    public String getCode() {
        return code;
    }

    public String getDeviceControlCode() {
        return deviceControlCode;
    }

    public String getDiagramCode() {
        return diagramCode;
    }

    public void setAppModelListquick(List<FirstPageModleBeen> appModelListquick) {
        this.appModelListquick = appModelListquick;
    }

    public void setAppModelListzzfw(List<FirstPageModleBeen> appModelListzzfw) {
        this.appModelListzzfw = appModelListzzfw;
    }

    public void setAppModelcwgl(List<FirstPageModleBeen> appModelcwgl) {
        this.appModelcwgl = appModelcwgl;
    }

    public void setAppModeljbfw(List<FirstPageModleBeen> appModeljbfw) {
        this.appModeljbfw = appModeljbfw;
    }

    public void setAppModelyygl(List<FirstPageModleBeen> appModelyygl) {
        this.appModelyygl = appModelyygl;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDiagramCode(String diagramCode) {
        this.diagramCode = diagramCode;
    }

    /**
     * toString prints both codes and five of the six lists, leaving out appModelywgl and
     * deviceControlCode. Each list prints through its elements' FirstPageModleBeen.toString.
     */
    @Override
    public String toString() {
        return "FirstDataBeen{" +
                "diagramCode='" + diagramCode + '\'' +
                ", code='" + code + '\'' +
                ", appModeljbfw=" + appModeljbfw +
                ", appModelListzzfw=" + appModelListzzfw +
                ", appModelListquick=" + appModelListquick +
                ", appModelyygl=" + appModelyygl +
                ", appModelcwgl=" + appModelcwgl +
                '}';
    }
}
