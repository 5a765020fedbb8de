/*
 * A serializable holder for six strings (version number and name, download URL, update text,
 * isMandatory and homeShow), all stored exactly as given. versionNumber is a String, so any
 * ordering between versions has to be parsed by the caller.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import java.io.Serializable;


public class LatestVersion implements Serializable {
    /**
     * N and Y are final instance fields holding "N" and "Y". Because they are not static, they are
     * read through an object, and because they are final they never change.
     */
    public final String N = "N";
    public final String Y = "Y";

    private String homeShow;
    private String updateText;
    private String downloadURL;
    private String versionNumber;
    private String isMandatory;
    private String versionName;


    public String getDownloadURL() {
        return downloadURL;
    }

    public String getHomeShow() {
        return homeShow;
    }

    public String getIsMandatory() {
        return isMandatory;
    }

    public String getUpdateText() {
        return updateText;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public void setHomeShow(String homeShow) {
        this.homeShow = homeShow;
    }

    public void setIsMandatory(String isMandatory) {
        this.isMandatory = isMandatory;
    }

    public void setUpdateText(String updateText) {
        this.updateText = updateText;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    /**
     * toString shows only versionNumber, downloadURL and isMandatory.
     */
    @Override
    public String toString() {
        return "LatestVersion{" +
                "versionNumber='" + versionNumber + '\'' +
                ", downloadURL='" + downloadURL + '\'' +
                ", isMandatory='" + isMandatory + '\'' +
                '}';
    }
}
