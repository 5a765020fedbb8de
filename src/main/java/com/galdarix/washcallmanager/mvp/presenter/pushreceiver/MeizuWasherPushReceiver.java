/*
 * Meizu push receiver that adds nothing to its library base class.
 */
package com.galdarix.washcallmanager.mvp.presenter.pushreceiver;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuWasherPushReceiver extends MeizuPushReceiver {

}
