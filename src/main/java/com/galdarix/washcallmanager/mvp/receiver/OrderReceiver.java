/*
 * Listens for order-change broadcasts and hands the changed order to a subclass. An intent
 * carrying the matching action has its serialized OrderDetailBean extra passed to changeData.
 * Intents with any other action, or with no such extra, are ignored.
 */
package com.galdarix.washcallmanager.mvp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdarix.washcallmanager.mvp.modle.been.OrderDetailBean;

public abstract class OrderReceiver extends BroadcastReceiver {
    public static final String ORDER_INFO_CAHNGE="com.galdarix.washcallmanager.orderInfoChange";
    public static final String ORDER_BEEN="orderBeen";
    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant keeps an intent with a null action from throwing.
        if (ORDER_INFO_CAHNGE.equals(intent.getAction())){
            // The extra must be an OrderDetailBean, or this cast throws ClassCastException.
            OrderDetailBean  orderBeen= (OrderDetailBean) intent.getSerializableExtra(ORDER_BEEN);
            if (orderBeen!=null){
                changeData(orderBeen);
            }
        }
    }
    public abstract void changeData(OrderDetailBean been);
}
