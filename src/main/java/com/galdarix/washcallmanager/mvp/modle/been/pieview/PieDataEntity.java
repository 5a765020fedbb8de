package com.galdarix.washcallmanager.mvp.modle.been.pieview;

public class PieDataEntity {
}
