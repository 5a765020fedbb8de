package com.galdarix.washcallmanager.mvp.modle.enum_package;

public enum AdvertisingCodeEnum {
}
