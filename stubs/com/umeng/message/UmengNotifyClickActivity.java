// Stand-in for Umeng Push's UmengNotifyClickActivity (the vendor-channel click page). PushAgent.openClickActivity(msg)
// starts the app's subclass with the message; this base hands it to onMessage(intent) as an intent whose "body"
// extra is the message JSON.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatchMessage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dispatchMessage(intent);
    }

    public void onMessage(Intent intent) {
    }

    private void dispatchMessage(Intent source) {
        String message = source == null ? null : source.getStringExtra(PushAgent.EXTRA_MESSAGE);
        if (message != null) onMessage(new Intent().putExtra("body", message));
    }
}
