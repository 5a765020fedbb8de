package com.galdarix.washcallmanager.mvp.modle.been;

/**
 * An uploaded image. Its id is later sent as pictureId.
 */
public class PictureData {

    private String id;

    public String getId() {
        return id;
    }
}
