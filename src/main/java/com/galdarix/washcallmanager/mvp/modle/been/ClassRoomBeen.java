package com.galdarix.washcallmanager.mvp.modle.been;

/**
 * One lesson of the class room list. Field names are the JSON keys, including the spelling of
 * tittle.
 */
public class ClassRoomBeen {

    private String id;
    private String tittle;//标题
    private String synopsis;//简介
    private String imageUrl;
    private String linkUrl;
    private String createDate;

    public String getId() {
        return id;
    }

    public String getTittle() {
        return tittle;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getCreateDate() {
        return createDate;
    }
}
