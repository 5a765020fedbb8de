/*
 * Generic response envelope carrying a return code, message, server time and typed payload, filled
 * from JSON with Gson using the parameterized type built by Bean.type. fromJson copies the parsed
 * fields onto this instance and returns it, so a call can be chained after the no-argument
 * constructor.
 */
package com.galdarix.washcallmanager.mvp_api.moudle;

import com.google.gson.Gson;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;

/**
 * Servidor devuelven estereotipos de datos únicos
 */
public class BaseData<C> extends Bean {


    private long sysTime;
    private C data;
    private String retCode;
    private String retInfo;

    public BaseData(String retCode, String retInfo, C data) {
        this.retCode = retCode;
        this.retInfo = retInfo;
        this.data = data;
    }

    public BaseData() {
    }

    /**
     * Builds an envelope already marked with the success code and a fixed message around the given
     * payload.
     */
    public static <T> BaseData<T> getSuccessData(T data) {
        return new BaseData<>(NetworkResultCode.SUCCESS_NETWORK, "\u64cd\u4f5c\u6210\u529f", data);
    }


    public BaseData<C> fromJson(String sJson, Class<C> clazz) {
        Gson gson = new Gson();
        // With no payload class, or with this object's own class, only the code and message are
        // parsed through BaseBeen and data is set to null; sysTime is left unchanged in this
        // branch.
        if (clazz == null || clazz == getClass()) {
            BaseBeen date = gson.fromJson(sJson, BaseBeen.class);
            setData(null);
            setRetInfo(date.getRetInfo());
            setRetCode(date.getRetCode());
            return this;
        } else {
            // Gson needs the full BaseData<clazz> type so the data field is built as an instance
            // of clazz rather than a generic map.
            BaseData<C> baseData = gson.fromJson(sJson, type(BaseData.class, clazz));
            setSysTime(baseData.sysTime);
            setData(baseData.data);
            setRetCode(baseData.retCode);
            setRetInfo(baseData.retInfo);
            return this;
        }
    }

    public C getData() {
        return data;
    }


    public String getRetCode() {
        return retCode;
    }

    public String getRetInfo() {
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // returning null.
        return "" + retInfo;
    }

    public long getSysTime() {
        return sysTime;
    }

    public void setData(C data) {
        this.data = data;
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

    @Override
    public String toString() {
        return "BaseData{" +
                "sysTime=" + sysTime +
                ", retCode='" + retCode + '\'' +
                ", retInfo='" + retInfo + '\'' +
                ", data=" + data +
                '}';
    }

    public String toJson(Class<C> clazz) {
        Gson gson = new Gson();
        // Serializes with the same parameterized type so the payload is written according to
        // clazz.
        return gson.toJson(this, type(BaseData.class, clazz));
    }
}
