package com.galdarix.washcallmanager;

import static com.galdarix.washcallmanager.DeviceTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.AddDeviceOfEditDeviceInfoActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.WasherDeviceDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DevScratchTest extends AppTestBase {

    @Test
    public void editDeviceNameIsSaved() {
        WasherDeviceDetailsActivity d = details(openDevices(), "1号洗衣机");
        clickText(d.getWindow().getDecorView(), "编辑");
        AddDeviceOfEditDeviceInfoActivity edit = next(d, AddDeviceOfEditDeviceInfoActivity.class);
        EditText name = edit.findViewById(R.id.et_device_name);
        waitFor(() -> "1号洗衣机".equals(name.getText().toString()));
        System.out.println("EDIT " + texts(edit));
        name.setText("1号洗衣机A");
        clickText(edit.getWindow().getDecorView(), "保存");
        clickText(latestDialog().getWindow().getDecorView(), "保存");
        waitFor(() -> "1号洗衣机A".equals(server.store().byId("devices", 1).get("name").getAsString()));
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }
}
