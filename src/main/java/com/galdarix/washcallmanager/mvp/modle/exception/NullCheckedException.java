/*
 * Checked exception with optional message and cause; any method that throws it must declare it,
 * and callers must catch or propagate it.
 */
package com.galdarix.washcallmanager.mvp.modle.exception;

/**
 * @Description : 空值校验
 */
public class NullCheckedException  extends Exception {
    public NullCheckedException() {
        super();
    }

    public NullCheckedException(String message) {
        super(message);
    }

    public NullCheckedException(String message, Throwable cause) {
        super(message, cause);
    }
}
