package com.galdarix.washcallmanager.mvp.modle.been;

public class DeviceNumByStatus {
}
