package com.galdarix.washcallmanager.mvp.modle.been.refund_order;

public class ImgUrlBean {
}
