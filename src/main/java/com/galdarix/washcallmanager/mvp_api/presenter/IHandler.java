/*
 * Android Handler that holds its owner only through a weak reference, so a pending message does
 * not keep the owner from being garbage collected.
 */
package com.galdarix.washcallmanager.mvp_api.presenter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class IHandler<T> extends Handler {
    WeakReference<T> ref;
    private static final int CANCEL_LOOPER =0;
    private static final int FAILE = 0;
    Handler defaultHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public IHandler(T t) {
        this.ref = new WeakReference<>(t);
    }


}
