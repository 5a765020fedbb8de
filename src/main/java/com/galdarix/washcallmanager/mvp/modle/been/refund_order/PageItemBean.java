/*
 * Pairs a string key and a value of any type with an int type and an optional tag; callers read
 * getType to learn which class getValue holds, per the ItemType constants.
 */
package com.galdarix.washcallmanager.mvp.modle.been.refund_order;

import com.galdarix.washcallmanager.mvp.modle.enum_package.PageItemTagEnum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class PageItemBean<T> {

    /**
     * The constructor does not set this, so it stays null until setTag is called.
     */
    private PageItemTagEnum tag;

    @ItemType
    private int type;

    private String key;

    private T value;


    /**
     * The type is not checked against the ItemType constants, so any int is stored.
     */
    public PageItemBean(int type, String key, T value) {
        this.type = type;
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public PageItemTagEnum getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns Object rather than T, so callers must cast, picking the class from getType.
     */
    public Object getValue() {
        return value;
    }

    public void setTag(PageItemTagEnum tag) {
        this.tag = tag;
    }

    /**
     * A marker annotation with no elements; its fields are implicit public static final ints
     * chained by +1, so defaultItem is 0, copyItem 1 and imgsItem 2. Runtime retention lets
     * reflection see it on the type field.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    public @interface ItemType {

        /**
         * {@link PageItemBean#getValue()}: String
         */
        int defaultItem = 0;

        /**
         * {@link PageItemBean#getValue()}: String
         */
        int copyItem = defaultItem + 1;

        /**
         * {@link PageItemBean#getValue()}: List<String>
         */
        int imgsItem = copyItem + 1;
    }
}
