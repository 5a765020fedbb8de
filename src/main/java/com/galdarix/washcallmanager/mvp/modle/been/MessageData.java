package com.galdarix.washcallmanager.mvp.modle.been;

/**
 * One message of the message center. Field names are the JSON keys, including the spelling of
 * tittle.
 */
public class MessageData {

    private String id;
    private String tittle;
    private String imageUrl;
    private String linkUrl;
    private String createdDate;

    public String getId() {
        return id;
    }

    public String getTittle() {
        return tittle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
