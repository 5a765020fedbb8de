/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

public class UpdatePasswordBeen {
}
