package com.galdarix.washcallmanager.mvp.modle.been.quota;

public class AlipayOrder {
}
