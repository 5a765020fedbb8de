/*
 * Carries a single certifyId string, readable only; nothing here assigns it.
 */
package com.galdarix.washcallmanager.mvp.modle.been.regist;

public class FaceRecognitionBean {
    private String certifyId;

    public String getCertifyId() {
        return certifyId;
    }
}
