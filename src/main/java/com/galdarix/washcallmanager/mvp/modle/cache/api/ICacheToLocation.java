package com.galdarix.washcallmanager.mvp.modle.cache.api;

public interface ICacheToLocation {
}
