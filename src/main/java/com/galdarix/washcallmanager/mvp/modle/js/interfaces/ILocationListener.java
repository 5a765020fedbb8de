/*
 * Callback reporting a Baidu location fix on success, or a failure.
 */
package com.galdarix.washcallmanager.mvp.modle.js.interfaces;

import com.baidu.location.BDLocation;

public interface ILocationListener {
    void success(BDLocation bdLocation);
    void fail();
}
