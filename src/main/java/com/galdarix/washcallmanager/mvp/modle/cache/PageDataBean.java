package com.galdarix.washcallmanager.mvp.modle.cache;

public class PageDataBean {
}
