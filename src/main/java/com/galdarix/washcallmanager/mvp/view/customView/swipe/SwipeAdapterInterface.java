/*
 * Adapter contract giving the swipe layout resource id for each row position.
 */
package com.galdarix.washcallmanager.mvp.view.customView.swipe;

public interface SwipeAdapterInterface {

    public int getSwipeLayoutResourceId(int position);

}
