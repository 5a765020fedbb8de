package com.galdarix.washcallmanager.mvp.modle.cache.api;

/**
 * Marks classes that keep page data on the device.
 */
public interface ICacheToLocation {
}
