/*
 * Callback giving a list's data and the clicked item's position.
 */
package com.galdarix.washcallmanager.mvp_api.view;

import java.util.ArrayList;

/**
 * 列表条目点击回调
 */
public interface OnItemClickLinsenter<T> {
    void onItemClick(ArrayList<T> date, int position);
}
