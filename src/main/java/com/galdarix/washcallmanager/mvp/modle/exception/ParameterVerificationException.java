/*
 * Checked exception with no-arg, message and message-plus-cause constructors; unlike an unchecked
 * exception, throwing it forces a throws clause on the method.
 */
package com.galdarix.washcallmanager.mvp.modle.exception;

/**
 * @Description : 参数不合法异常
 */
public class ParameterVerificationException extends Exception {
    public ParameterVerificationException() {
        super();
    }

    public ParameterVerificationException(String message) {
        super(message);
    }

    public ParameterVerificationException(String message, Throwable cause) {
        super(message, cause);
    }
}
