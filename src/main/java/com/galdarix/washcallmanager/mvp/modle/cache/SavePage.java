/*
 * Generic ICacheToLocation implementation whose only member is the string constant TABLE_NAME.
 */
package com.galdarix.washcallmanager.mvp.modle.cache;

import com.galdarix.washcallmanager.mvp.modle.cache.api.ICacheToLocation;

public class SavePage<T> implements ICacheToLocation {
    public static final String TABLE_NAME = "WASHER_APP_PAGE_DATA";

}
