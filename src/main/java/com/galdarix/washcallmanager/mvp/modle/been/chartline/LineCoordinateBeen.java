package com.galdarix.washcallmanager.mvp.modle.been.chartline;

public class LineCoordinateBeen {
}
