/*
 * Declares no methods, so it serves only to let both account families share one array type.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package.account_type;

public interface IChildrenType {
}
