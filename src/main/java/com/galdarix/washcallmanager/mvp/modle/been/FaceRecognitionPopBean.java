/*
 * A serializable holder for three string values (merchantTypeName, realName, prcNo) that are read
 * through getters, with setters for realName and prcNo.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import java.io.Serializable;


public class FaceRecognitionPopBean implements Serializable {


    private String merchantTypeName;
    private String realName;
    private String prcNo;

    public String getMerchantTypeName() {
        return merchantTypeName;
    }

    public String getPrcNo() {
        return prcNo;
    }

    public String getRealName() {
        return realName;
    }

    public void setPrcNo(String prcNo) {
        this.prcNo = prcNo;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
