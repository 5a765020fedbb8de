/*
 * A TextView that treats two instances as equal when this one's tag is not null and equals the
 * other's tag. In every other case it uses the platform's default equality.
 */
package com.galdarix.washcallmanager.mvp.view.customView.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Description: 以Tag属性判断两个TextView是否相等
 */
public class ChangeEqualsTextview extends AppCompatTextView {

    public ChangeEqualsTextview(Context context) {
        super(context);
    }

    public ChangeEqualsTextview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeEqualsTextview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 重写equals方法：Tag相同即视为相等
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof ChangeEqualsTextview) {
            if (getTag() != null && getTag().equals(((ChangeEqualsTextview) obj).getTag())) {
                return true;
            }
        }
        // Reached when the other object is another type, when this view's tag is null, or when the
        // tags differ, so identity still decides.
        return super.equals(obj);
    }
}
