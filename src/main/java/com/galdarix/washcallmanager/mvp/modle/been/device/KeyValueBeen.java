package com.galdarix.washcallmanager.mvp.modle.been.device;

public class KeyValueBeen {
}
