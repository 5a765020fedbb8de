/*
 * Abstract receiver that calls the subclass's changeData when the refund-order refresh broadcast
 * arrives; it ignores other actions and a null context.
 */
package com.galdarix.washcallmanager.mvp.presenter.broadcast_receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class RefundOrderRefreshReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (("com.galdarix.washcallmanager.refresh.refund_order").equals(intent.getAction())) {
            if (context != null) {
                changeData();
            }
        }
    }

    public abstract void changeData();
}
