/*
 * Subclass of the Agoo Meizu push receiver that adds no behavior.
 */
package com.galdarix.washcallmanager.mvp.view.receiver;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuWasherPushReceiver extends MeizuPushReceiver{}
