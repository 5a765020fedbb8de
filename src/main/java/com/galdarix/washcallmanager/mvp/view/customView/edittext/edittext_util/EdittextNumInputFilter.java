/*
 * Rejects edits that would leave anything but a plain non-negative decimal number. Such a number
 * has at most two fraction digits, no leading dot and no leading 00, and stays within an optional
 * upper limit. filter builds the text as it would look after the edit. On any failed check it
 * returns the replaced slice of dest so the old text stays; otherwise it returns the source
 * unchanged. setMaxValue sets the limit, and -1 means none.
 */
package com.galdarix.washcallmanager.mvp.view.customView.edittext.edittext_util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;

public class EdittextNumInputFilter implements InputFilter {

    private static final String REGEX = "([0-9]|\\.)*";
    private static final String ZERO_ZERO = "00";
    private static final String POINTER = ".";
    private static final int POINTER_LENGTH = 2;
    private int MAX_VALUE = -1;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String sourceText = source.toString();
        String destText = dest.toString();

        // An empty source is a deletion; returning an empty replacement lets it go through.
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }

        // The full text after the edit: the old text before the range, the inserted slice, then
        // the old text after the range.
        String temp = destText.substring(0, dstart)
                + sourceText.substring(start,end) +
                destText.substring(dend, dest.length());

        LogUtil.V("temp","-"+temp);
        if (!temp.matches(REGEX)) {
            LogUtil.D("TAG","!纯数字加小数点");
            // Returning the replaced range of dest undoes the edit and leaves the field as it was.
            return dest.subSequence(dstart, dend);
        }

        if(temp.contains(POINTER)){
            if(temp.startsWith(POINTER)){
                LogUtil.D("TAG","第一位就是小数点");
                return dest.subSequence(dstart, dend);
            }else if(temp.indexOf(POINTER) != temp.lastIndexOf(POINTER)){
                LogUtil.D("TAG","不止一个小数点");
                return dest.subSequence(dstart, dend);
            }
        }

        double doubleTemp = Double.parseDouble(temp);
        // For example, with a limit of 100, typing 1 after 10 gives 101, which is rejected.
        if (MAX_VALUE != -1 && doubleTemp > MAX_VALUE) {
            LogUtil.D("TAG","超出最大值");
            return dest.subSequence(dstart, dend);
        }

        if(temp.contains(POINTER)){
            if(!temp.endsWith(POINTER)){
                // Checked only once a digit follows the dot: with 3.14, typing 1 gives the
                // fraction 141, three digits, so the edit is rejected.
                String[] split = temp.split("\\.");
                if (split[1].length() > POINTER_LENGTH) {
                    LogUtil.D("TAG","保证小数点后只能输入两位");
                    return dest.subSequence(dstart, dend);
                }
            }
        }else
            if(temp.startsWith(POINTER) || temp.startsWith(ZERO_ZERO)) {
                LogUtil.D("TAG","首位只能有一个0");
                return dest.subSequence(dstart, dend);
        }

        LogUtil.D("TAG","正常情况");
        return source;
    }

    /**
     * 设置输入最大值
     *
     * @param value
     */
    public void setMaxValue(int value) {
        this.MAX_VALUE = value;
    }
}
