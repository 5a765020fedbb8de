package com.galdarix.washcallmanager.mvp.modle.been.laundry;

public class LaundryTypeBean {
}
