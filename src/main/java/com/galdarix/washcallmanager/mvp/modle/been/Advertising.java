/*
 * Serializable holder for one advertisement: id, title, remark, picture URL, focus type and link
 * URL, all kept as strings with plain getters and setters.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import java.io.Serializable;

/**
 * Fields default to null, and no setter checks or converts its input.
 */
public class Advertising implements Serializable {
    private String id;
    private String title;
    private String remark;
    private String pictureURL;
    /**
     * Stored as text, so callers compare or convert it themselves; the URL fields are likewise
     * kept exactly as given.
     */
    private String focusType;
    private String httpUrl;

    public String getFocusType() {
        return focusType;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public String getId() {
        return id;
    }

    public String getPictureURL() {
        return pictureURL;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitle() {
        return title;
    }

    public void setFocusType(String focusType) {
        this.focusType = focusType;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPictureURL(String pictureURL) {
        this.pictureURL = pictureURL;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
