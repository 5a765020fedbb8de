/*
 * Holds relative page path strings as shared constants.
 */
package com.galdarix.washcallmanager.mvp.modle.js.constant;

public class PageUrl {


    public static final String ADD_ACCOUNT="account/addAccount";


}
