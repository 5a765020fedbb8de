/*
 * Describes one selectable item: text with a color resource, a type, a number string, an image id,
 * a background descriptor and a numTypeEqualToName flag. It can travel as Serializable or
 * Parcelable, and the Parcelable path writes and reads the seven fields in one fixed order. The
 * shortcut constructors all delegate to the seven-argument one and fill in defaults.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorRes;

import com.galdarix.washcallmanager.R;

import java.io.Serializable;

public class SelectPageBean implements Serializable, Parcelable {
    private String content;
    private int type;
    private String num;
    /**
     * The -1 initializer matters only for the no-arg constructor; every other path sets imageId
     * explicitly, the Parcel one included.
     */
    private int imageId = -1;
    private BottomTypeBeen bottomTypeBeen;
    private int numTypeEqualToName;
    @ColorRes
    private int contentColor;

    public BottomTypeBeen getBottomTypeBeen() {
        return bottomTypeBeen;
    }

    public String getContent() {
        return content;
    }

    public int getContentColor() {
        return contentColor;
    }

    public int getImageId() {
        return imageId;
    }

    public String getNum() {
        return num;
    }

    public int getNumTypeEqualToName() {
        return numTypeEqualToName;
    }

    public int getType() {
        return type;
    }

    /**
     * Creates the BottomTypeBeen on the first call and mutates it afterwards, so any other object
     * sharing that instance sees the new colors too.
     */
    public void setBottomTypeBeen(int backgroundColor, int backgroundDrawable) {
        if (bottomTypeBeen == null) {
            bottomTypeBeen = new BottomTypeBeen(backgroundColor, backgroundDrawable);
        } else {
            bottomTypeBeen.setBackgroundColor(backgroundColor);
            bottomTypeBeen.setBackgroundDrawable(backgroundDrawable);
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setNumTypeEqualToName(int numTypeEqualToName) {
        this.numTypeEqualToName = numTypeEqualToName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SelectPageBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeInt(type);
        dest.writeString(num);
        dest.writeInt(imageId);
        // BottomTypeBeen goes through Java serialization inside the parcel, so it must stay
        // Serializable; a null is written and read back as null.
        dest.writeSerializable(bottomTypeBeen);
        dest.writeInt(numTypeEqualToName);
        dest.writeInt(contentColor);
    }

    protected SelectPageBean(Parcel in) {
        this.content = in.readString();
        this.type = in.readInt();
        this.num = in.readString();
        this.imageId = in.readInt();
        this.bottomTypeBeen = (BottomTypeBeen) in.readSerializable();
        this.numTypeEqualToName = in.readInt();
        this.contentColor = in.readInt();
    }

    public static final Creator<SelectPageBean> CREATOR = new Creator<SelectPageBean>() {
        @Override
        public SelectPageBean createFromParcel(Parcel source) {
            return new SelectPageBean(source);
        }

        @Override
        public SelectPageBean[] newArray(int size) {
            return new SelectPageBean[size];
        }
    };


    /**
     * Chains down to the seven-argument constructor with type 0, num null, imageId -1,
     * numTypeEqualToName 0, no background and contentColor R.color.app_black.
     */
    public SelectPageBean(String content) {
        this(content, 0, null);
    }

    public SelectPageBean(String content, int type, String num) {
        this(content, type, num, -1, 0);
    }

    public SelectPageBean(String content, int type, String num, int imageId, int numTypeEqualToName) {
        this(content, type, num, imageId, null, numTypeEqualToName);
    }

    public SelectPageBean(String content, int type, String num, int imageId, BottomTypeBeen bottomTypeBeen, int numTypeEqualToName) {
        this(content, R.color.app_black, type, num, imageId, bottomTypeBeen, numTypeEqualToName);
    }

    /**
     * Unlike the other shortcuts, this sets imageId to 0 rather than -1 and numTypeEqualToName to
     * 1, with type 0.
     */
    public SelectPageBean(String content, @ColorRes int contentColor, String num, BottomTypeBeen bottomTypeBeen) {
        this(content, contentColor, 0, num, 0, bottomTypeBeen, 1);
    }

    public SelectPageBean(String content, @ColorRes int contentColor, int type, String num, int imageId, BottomTypeBeen bottomTypeBeen, int numTypeEqualToName) {
        this.content = content;
        this.contentColor = contentColor;
        this.type = type;
        this.num = num;
        this.imageId = imageId;
        this.bottomTypeBeen = bottomTypeBeen;
        this.numTypeEqualToName = numTypeEqualToName;
    }
}
