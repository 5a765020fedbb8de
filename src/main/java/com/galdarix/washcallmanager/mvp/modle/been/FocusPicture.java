/*
 * A serializable record of a picture with text fields, a URL, an optional decoded Bitmap and a
 * type code, compared by id alone. equals and hashCode both read only id, so two objects that
 * differ in every other field still count as the same entry in sets, in maps or for List.contains.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import android.graphics.Bitmap;

import java.io.Serializable;


public class FocusPicture implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java deserialization accepting streams written before later
     * field changes, as long as those changes stay compatible.
     */
    private static final long serialVersionUID = -7125962475296425896L;
    private String id;
    private String title;
    private String remark;
    private String sourceType;
    private String httpUrl;
    private String pictureURL;
    private String focusType;
    private Bitmap pictureBitmap;
    /**
     * type starts as "1" on every new instance until setType replaces it.
     */
    private String type = "1";
    private String mdCode;

    /**
     * Two null ids count as equal, and two pictures with id "7" match even if their titles differ.
     * Anything that is not a FocusPicture falls back to Object.equals, which is reference
     * identity.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof FocusPicture) {
            String otherId = ((FocusPicture) o).getId();
            return id == null ? otherId == null : id.equals(otherId);
        } else
            return super.equals(o);
    }

    /**
     * Returns 0 for a null id so the hash agrees with equals, which treats null ids as equal.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public String getFocusType() {
        return focusType;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public String getId() {
        return id;
    }

    public String getMdCode() {
        return mdCode;
    }

    public Bitmap getPictureBitmap() {
        return pictureBitmap;
    }

    public String getPictureURL() {
        return pictureURL;
    }

    public String getRemark() {
        return remark;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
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

    public void setMdCode(String mdCode) {
        this.mdCode = mdCode;
    }

    public void setPictureBitmap(Bitmap pictureBitmap) {
        this.pictureBitmap = pictureBitmap;
    }

    public void setPictureURL(String pictureURL) {
        this.pictureURL = pictureURL;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints every instance field except mdCode; pictureBitmap appears through Bitmap's own
     * toString.
     */
    @Override
    public String toString() {
        return "FocusPicture{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", remark='" + remark + '\'' +
                ", sourceType='" + sourceType + '\'' +
                ", httpUrl='" + httpUrl + '\'' +
                ", pictureURL='" + pictureURL + '\'' +
                ", focusType='" + focusType + '\'' +
                ", pictureBitmap=" + pictureBitmap +
                ", type='" + type + '\'' +
                '}';
    }
}
