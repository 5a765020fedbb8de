/*
 * Holds a single acceptSMS string through a plain getter and setter, with no checks.
 */
package com.galdarix.washcallmanager.mvp.modle.been.userInfo;

public class ChangeNotifyStatusBeen {

    private String acceptSMS;

    public String getAcceptSMS() {
        return acceptSMS;
    }

    public void setAcceptSMS(String acceptSMS) {
        this.acceptSMS = acceptSMS;
    }
}
