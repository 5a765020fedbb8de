/*
 * Holds three flags telling whether a device code, a device id code and a QR code are repeats;
 * each starts false, so an unset value reads as not repeated.
 */
package com.galdarix.washcallmanager.mvp.modle.been.device;

public class DeviceInfoIsRepeatBeen {

    private boolean deviceCodeIsRepeat;
    private boolean deviceIdCodeIsRepeat;
    private boolean qrCodeIsRepeat;

    public boolean isDeviceCodeIsRepeat() {
        return deviceCodeIsRepeat;
    }

    public boolean isDeviceIdCodeIsRepeat() {
        return deviceIdCodeIsRepeat;
    }

    public boolean isQrCodeIsRepeat() {
        return qrCodeIsRepeat;
    }

    public void setDeviceCodeIsRepeat(boolean deviceCodeIsRepeat) {
        this.deviceCodeIsRepeat = deviceCodeIsRepeat;
    }

    public void setDeviceIdCodeIsRepeat(boolean deviceIdCodeIsRepeat) {
        this.deviceIdCodeIsRepeat = deviceIdCodeIsRepeat;
    }

    public void setQrCodeIsRepeat(boolean qrCodeIsRepeat) {
        this.qrCodeIsRepeat = qrCodeIsRepeat;
    }
}
