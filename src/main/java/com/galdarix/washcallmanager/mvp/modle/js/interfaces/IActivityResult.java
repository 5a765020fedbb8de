/*
 * Callback receiving an activity result: request code, result code and returned intent.
 */
package com.galdarix.washcallmanager.mvp.modle.js.interfaces;

import android.content.Intent;

public interface IActivityResult {

    void onActivityResult(int requestCode, int resultCode, Intent data);

}
