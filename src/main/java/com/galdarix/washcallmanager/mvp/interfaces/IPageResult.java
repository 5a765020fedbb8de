/*
 * Callback forwarding an activity result's request code, result code and intent.
 */
package com.galdarix.washcallmanager.mvp.interfaces;

import android.content.Intent;

public interface IPageResult {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
