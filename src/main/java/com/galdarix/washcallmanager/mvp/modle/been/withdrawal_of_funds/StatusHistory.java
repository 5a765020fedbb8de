package com.galdarix.washcallmanager.mvp.modle.been.withdrawal_of_funds;

import java.io.Serializable;

/**
 * One step of a withdrawal: key is the step name (e.g. "提现失败"), value its time.
 */
public class StatusHistory implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
