/*
 * Binds phone whitelist entries to swipeable rows built through BaseSwipeAdapter. generateView
 * inflates the row, and getSwipeLayoutResourceId names its SwipeLayout. fillValues adds hidden
 * edit and delete buttons to that layout and fills the phone and remark texts. A tap on either
 * button reports EDIT or DELETE with the row's WhiteListBeen to onItemClickListener, which this
 * class does not declare and so inherits, and then closes the swipe.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.WhiteListBeen;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.view.adapter.swipe.BaseSwipeAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.swipe.SwipeLayout;

import java.util.ArrayList;

public class UserWhiteListAdapter extends BaseSwipeAdapter {

    /**
     * These strings serve both as the button keys given to addViewOfFiction and as the action
     * value given to the listener, so a receiver should compare against these constants.
     */
    public static final String EDIT = "edit";
    public static final String DELETE = "delete";
    private Context context;
    private ArrayList<WhiteListBeen> whiteListBeens;

    public UserWhiteListAdapter(ArrayList<WhiteListBeen> whiteListBeens, Context context) {
        // The same list goes to the base class and is kept here; getCount, getItem and fillValues
        // read it.
        super(context, whiteListBeens);
        this.whiteListBeens = whiteListBeens;
        this.context = context;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        // The button callbacks capture this position and read the list again when tapped.
        final SwipeLayout sl_swipe = convertView.findViewById(R.id.sl_swipe);

        // 删除按钮的添加
        View deleteView = sl_swipe.addViewOfFiction(DELETE, "删除",
                R.drawable.function_red_background, -1,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClickListener(DELETE, whiteListBeens.get(position));
                        }
                        // The swipe closes after the listener returns, and also when no listener
                        // is set.
                        sl_swipe.close();
                    }
                });
        // 编辑按钮的添加
        View editView = sl_swipe.addViewOfFiction(EDIT, "编辑",
                R.drawable.function_blue_background, -1,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClickListener(EDIT, whiteListBeens.get(position));
                        }
                        sl_swipe.close();
                    }
                });
        // 添加隐藏的编辑、删除按钮
        sl_swipe.addHideView(position, true, editView, deleteView);

        // 下面正常书写控件的填充代码
        TextView tv_number = convertView.findViewById(R.id.tv_number);
        // The phone is always written, while the remark follows the rule noted below.
        TextView tv_name = convertView.findViewById(R.id.tv_name);
        tv_number.setText(whiteListBeens.get(position).getPhone());
        // The remark is written only when present; otherwise tv_name is cleared.
        if (StringUtil.strIsNotNull(whiteListBeens.get(position).getRemark())) {
            tv_name.setText(whiteListBeens.get(position).getRemark());
        } else {
            tv_name.setText("");
        }
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // 取得相应的convertView
        return LayoutInflater.from(context).inflate(R.layout.adapter_user_white_list, parent, false);
    }

    @Override
    public int getCount() {
        return whiteListBeens.size();
    }

    @Override
    public Object getItem(int i) {
        return whiteListBeens.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // 这里注意是swipelayout的区域
        return R.id.sl_swipe;
    }
}
