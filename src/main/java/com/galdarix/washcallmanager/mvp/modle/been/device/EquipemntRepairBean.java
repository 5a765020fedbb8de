/*
 * Carries a message and a weburl string side by side, with getters, setters and a toString that
 * prints both values in quotes.
 */
package com.galdarix.washcallmanager.mvp.modle.been.device;

public class EquipemntRepairBean {
    /**
     * message : 获取设备报修剩余次数
     * weburl : {"times":1,"link":null}
     */

    private String message;
    private String weburl;


    public String getMessage() {
        return message;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    @Override
    public String toString() {
        // A null field prints as null inside the quotes instead of throwing.
        return "EquipemntRepairBean{" +
                "message='" + message + '\'' +
                ", weburl='" + weburl + '\'' +
                '}';
    }
}
