/*
 * Extends the activity-result callback with permission request results, using Activity's parameter
 * shape.
 */
package com.galdarix.washcallmanager.mvp.modle.js.interfaces;

public interface PageCallbackListener extends IActivityResult {
    void onRequestPermissionsResult(int requestCode, String[] permissions,
                                    int[] grantResults);
}
