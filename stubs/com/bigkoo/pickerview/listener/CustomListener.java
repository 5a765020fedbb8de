// Stand-in for com.bigkoo.pickerview.listener.CustomListener of the Android-PickerView 3.x library,
// which no registry serves: called with the root view of a picker's custom layout once it is inflated.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
