/*
 * Base for list fragments that can serve as a right-side filter panel. spliceParam joins the
 * values of selected entries with commas, so selected A and C out of A, B, C give "A,C", and a
 * null or all-unselected list gives an empty string.
 */
package com.galdarix.washcallmanager.mvp.base;

import com.galdarix.washcallmanager.mvp.interfaces.RightPullFragmentInterface;
import com.galdarix.washcallmanager.mvp.modle.been.device.KeyValueBeen;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;

import java.util.ArrayList;

public abstract class SelectListFragment extends BaseFragment implements RightPullFragmentInterface {

    private static final String TAG = "SelectListFragment";

    /**
     * 描述：拼装搜索参数
     */
    public String spliceParam(ArrayList<KeyValueBeen> keyValueBeens) {
        boolean isFrist = true;
        StringBuilder liveType = new StringBuilder();
        for (int i = 0; keyValueBeens != null && i < keyValueBeens.size(); i++) {
            if (keyValueBeens.get(i).isSelect()) {
                // The comma is written before every selected value except the first, so no leading
                // or trailing separator appears.
                if (!isFrist) {
                    liveType.append(",");
                }
                liveType.append(keyValueBeens.get(i).getValue());
                isFrist = false;
            }
        }
        LogUtil.I(TAG, "spliceParam.str=" + liveType.toString());
        return liveType.toString();
    }




}
