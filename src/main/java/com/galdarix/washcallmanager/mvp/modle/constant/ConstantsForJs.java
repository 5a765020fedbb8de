/*
 * Pairs each result code sent back to the web page with its message. Only one constant exists, and
 * its code is text.
 */
package com.galdarix.washcallmanager.mvp.modle.constant;

/**
 * 回传给H5（JS）的结果码
 */
public enum ConstantsForJs {
    /**
     * 用户取消操作
     */
    OPREATION_CANCEL("10001", "用户取消操作");

    /**
     * Both values are final, set once per constant.
     */
    private final String code;
    private final String resultStr;

    ConstantsForJs(String code, String resultStr) {
        this.code = code;
        this.resultStr = resultStr;
    }

    public String getCode() {
        return code;
    }

    public String getResultStr() {
        return resultStr;
    }
}
