/*
 * List-shaped counterpart of BaseData: a response envelope whose data is an ArrayList of a given
 * element class, filled from JSON by Gson. fromJson parses into a temporary instance and copies
 * data, code and message onto this one before returning it, leaving sysTime unchanged.
 * BlankFragment receives bill pages in this form.
 */
package com.galdarix.washcallmanager.mvp_api.moudle;

import com.google.gson.Gson;

import java.util.ArrayList;

public class BaseListDate<C> extends Bean {

    private String retCode;
    private String retInfo;
    private ArrayList<C> data;
    private long sysTime;

    public BaseListDate() {
    }

    public BaseListDate fromJson(String sJson, Class<C> clazz) {
        Gson gson = new Gson();
        // The parameterized type BaseListDate<clazz> makes Gson build each list element as clazz.
        BaseListDate<C> baseListData = gson.fromJson(sJson, type(BaseListDate.class, clazz));
        setData(baseListData.data);
        setRetCode(baseListData.getRetCode());
        setRetInfo(baseListData.getRetInfo());
        return this;
    }

    public String toJson(String sJson, Class<C> clazz) {
        Gson gson = new Gson();
        return gson.toJson(this, type(BaseListDate.class, clazz));
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetInfo(String retInfo) {
        this.retInfo = retInfo;
    }
    public void setSysTime(long sysTime) {
        this.sysTime = sysTime;
    }

    public void setData(ArrayList<C> data) {
        this.data = data;
    }


    public String getRetCode() {
        return retCode;
    }

    public String getRetInfo() {
        // A null message comes back as the text "null", never as null.
        return "" + retInfo;
    }

    public long getSysTime() {
        return sysTime;
    }

    public ArrayList<C> getData() {
        return data;
    }


    @Override
    public String toString() {
        return "BaseListDate{" +
                "retCode='" + retCode + '\'' +
                ", retInfo='" + retInfo + '\'' +
                ", data=" + data +
                '}';
    }
}
