package com.galdarix.washcallmanager.mvp.modle.been;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The custom part of a push message. typeId is a PushEnum id as text; weburl is the page to open.
 */
public class PushBeen implements Serializable {

    private String typeId;
    private String weburl;
    private String message;

    /**
     * Parses the push's custom JSON. Gson returns null for null input, and its syntax errors are
     * not caught here.
     */
    public static PushBeen objectFromData(String str) {

        return new Gson().fromJson(str, PushBeen.class);
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "PushBeen{" +
                "typeId='" + typeId + '\'' +
                ", weburl='" + weburl + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
