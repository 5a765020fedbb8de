package com.galdarix.washcallmanager.mvp.view.customView.swipe;

import java.util.List;

/**
 * Tracks open swipe rows both by adapter position and by layout instance.
 */
public interface SwipeItemMangerInterface {


    public void openItem(int position);

    public void closeItem(int position);

    public void removeShownLayouts(SwipeLayout layout);

    //if the item is open, it will return true, or return false.
    public boolean isOpen(int position);


    /**
     * Closes every open layout other than the given one.
     */
    public void closeAllExcept(SwipeLayout layout);

    //return all open items.
    public List<Integer> getOpenItems();

    //return all open layouts.
    public List<SwipeLayout> getOpenLayouts();

    SwipeItemMangerImpl.Mode getMode();

    void setMode(SwipeItemMangerImpl.Mode mode);
}
