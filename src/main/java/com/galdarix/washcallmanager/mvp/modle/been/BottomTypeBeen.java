/*
 * Serializable pair of int values, a background color and a background drawable, with a shorter
 * constructor for the drawable alone.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import java.io.Serializable;

public class BottomTypeBeen implements Serializable{
    public BottomTypeBeen(int backgroundColor,int backgroundDrawable) {
        this.backgroundColor = backgroundColor;
        this.backgroundDrawable = backgroundDrawable;
    }

    public BottomTypeBeen(int backgroundDrawable) {
        // Sets backgroundColor to 0, the same result as passing 0 to the two-argument constructor.
        this.backgroundColor = 0;
        this.backgroundDrawable = backgroundDrawable;
    }

    private int backgroundColor;
    /**
     * No no-arg constructor exists, so every instance needs a drawable value.
     */
    private int backgroundDrawable;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundDrawable(int backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
    }
}
