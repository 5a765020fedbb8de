package com.galdarix.washcallmanager.mvp.modle.been;

/**
 * Number of unread messages; 0 when absent.
 */
public class MesssagePush {

    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }
}
