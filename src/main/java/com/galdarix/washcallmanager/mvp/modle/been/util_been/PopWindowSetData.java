/*
 * Describes a pop-up window: title and body text, their sizes and colours, and a list of button
 * descriptions, set through setters that return this so calls can be chained. Each button is a
 * ButtonParment carrying a label, a click listener and a numeric type. The factory methods give
 * each button type 1 or 2. For those types, the button's getters ignore the stored text colour and
 * size and return fixed resources and a size of 15. Any other type falls back to the stored
 * values, or to -1 for the background drawable.
 */
package com.galdarix.washcallmanager.mvp.modle.been.util_been;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.galdarix.washcallmanager.R;

import java.util.ArrayList;

/**
 * Data for Window PopUp;
 */
public class PopWindowSetData {
    private String title;
    private String content;
    private int titleSize;
    private int contentSize;
    private int titleColor;
    private int contentColor;
    /**
     * The buttons to show; null until setArrayList is called, so code reading getArrayList has to
     * allow for null.
     */
    private ArrayList<ButtonParment> arrayList;


    public ArrayList<ButtonParment> getArrayList() {
        return arrayList;
    }

    /**
     * Builds a type 1 button, so it resolves to the first drawable, the R.color.whit text colour
     * and size 15, while its stored colour and size stay 0.
     */
    public ButtonParment getButtonParamentBlue(String content, View.OnClickListener onClickListener) {
        return new ButtonParment(1, content, onClickListener);
    }

    public ButtonParment getButtonParamentGray(String content, View.OnClickListener onClickListener) {
        return new ButtonParment(1, content, onClickListener);
    }

    /**
     * Builds a type 2 button, which resolves to the second drawable, R.color.app_blue text and
     * size 15.
     */
    public ButtonParment getButtonParamentWhite(String content, View.OnClickListener onClickListener) {
        return new ButtonParment(2, content, onClickListener);
    }

    public String getContent() {
        return content;
    }

    public int getContentColor() {
        return contentColor;
    }

    public int getContentSize() {
        return contentSize;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show through
     * getArrayList.
     */
    public PopWindowSetData setArrayList(ArrayList<ButtonParment> arrayList) {

        this.arrayList = arrayList;

        return this;
    }

    public PopWindowSetData setContent(String content) {
        this.content = content;

        return this;
    }

    public PopWindowSetData setContentColor(int contentColor) {
        this.contentColor = contentColor;

        return this;
    }

    public PopWindowSetData setContentSize(int contentSize) {
        this.contentSize = contentSize;

        return this;
    }

    public PopWindowSetData setTitle(String title) {
        this.title = title;

        return this;
    }

    public PopWindowSetData setTitleColor(int titleColor) {
        this.titleColor = titleColor;

        return this;
    }

    public PopWindowSetData setTitleSize(int titleSize) {
        this.titleSize = titleSize;

        return this;
    }

    /**
     * Settings for one button; the type field decides whether getBackgroundDrawable, getTextColor
     * and getTextSize return fixed values or the stored ones.
     */
    public static class ButtonParment {
        private String content;
        @DrawableRes
        private int backgroundColor;
        @ColorInt
        private int textColor;
        private int textSize;
        private View.OnClickListener onClickListener;
        private int type;/*1 蓝底白字*/

        /**
         * Leaves type at 0, which matches no case in the getters, so text colour and size come
         * from the setters and getBackgroundDrawable returns -1.
         */
        public ButtonParment() {

        }

        public ButtonParment(int type, String content, View.OnClickListener onClickListener) {
            this.content = content;
            this.type = type;
            this.onClickListener = onClickListener;
        }

        public int getBackgroundColor() {

            return backgroundColor;
        }

        /**
         * Maps type 1 and 2 to drawable resource ids; any other type, such as the 0 left by the
         * no-arg constructor, gives -1.
         */
        public int getBackgroundDrawable() {
            switch (this.type) {
                case 1:

                    return R.drawable.sp_bg_bule_75_3;
                case 2:

                    return R.drawable.sp_bg_bule_and_f8f8f8_4;
            }
            return -1;
        }

        public String getContent() {

            return content;
        }

        public View.OnClickListener getOnClickListener() {

            return onClickListener;
        }

        /**
         * For type 1 or 2 this returns a fixed colour resource, not textColor; for example a type
         * 2 button given setTextColor(x) still returns R.color.app_blue.
         */
        public int getTextColor() {
            switch (this.type) {
                case 1:

                    return R.color.whit;
                case 2:

                    return R.color.app_blue;

            }

            return textColor;

        }

        /**
         * Types 1 and 2 always report 15 whatever setTextSize stored; other types return the
         * stored size, which is 0 if never set.
         */
        public int getTextSize() {
            switch (this.type) {
                case 1:
                case 2:
                    return 15;

            }
            return this.textSize;
        }

        public void setBackgroundColor(@ColorRes int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }


        /**
         * Copies type, label and listener through the three-argument constructor, then copies the
         * styling fields; the listener object is shared, so both buttons call the same one.
         */
        @SuppressLint("ResourceType")
        @NonNull
        @Override
        public ButtonParment clone() {
            ButtonParment buttonParment = new ButtonParment(type, content, onClickListener);
            buttonParment.setTextColor(textColor);
            buttonParment.setBackgroundColor(backgroundColor);
            buttonParment.setTextSize(textSize);
            return buttonParment;

        }
    }
}
