/*
 * Unchecked exception with an optional message and cause; callers need not declare or catch it.
 */
package com.galdarix.washcallmanager.mvp.modle.exception;

public class HiddenExcepion extends RuntimeException {
    public HiddenExcepion(String message, Throwable cause) {
        super(message, cause);
    }

    public HiddenExcepion(String message) {
        super(message);
    }

    public HiddenExcepion() {
        super();
    }
}
