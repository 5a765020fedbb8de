/*
 * Plain holder for the envelope fields of a server response: code, message, raw data string and
 * server time. BaseData.fromJson parses into it when no payload class is given, keeping only the
 * code and message.
 */
package com.galdarix.washcallmanager.mvp_api.moudle;

public class BaseBeen {

   private String retCode;
   private String retData;
   private String retInfo;
   private long sysTime;

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetData(String retData) {
        this.retData = retData;
    }

    public void setRetInfo(String retInfo) {
        this.retInfo = retInfo;
    }

    public void setSysTime(long sysTime) {
        this.sysTime = sysTime;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetData() {
        return retData;
    }

    public String getRetInfo() {
        return retInfo;
    }

    public long getSysTime() {
        return sysTime;
    }
}
