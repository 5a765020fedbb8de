package com.galdarix.washcallmanager.mvp.modle.been.userInfo;

public class Notice {
}
