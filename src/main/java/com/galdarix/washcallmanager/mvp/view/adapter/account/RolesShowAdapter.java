/*
 * Shows a list of account roles, each with a check icon, and when built in CHANGE_CHEBOX_STATE
 * mode lets a row tap toggle that role's selection in the shared list. Selection is stored on each
 * AccountRoleBeen (1 selected, 0 not), and getView always redraws the icon from that value. The
 * washer-manager role is exclusive: selecting it clears every other role, and selecting any other
 * role clears it. When the host is AddOrUpdataAccountActivity, the adapter tells it to show or
 * hide its washer list as the washer-manager choice changes.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.account;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.been.AccountRoleBeen;
import com.galdarix.washcallmanager.mvp.modle.enum_package.RodeEnum;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.account_activity.AddOrUpdataAccountActivity;

import java.util.ArrayList;

/**
 * @description 显示用户角色适配器
 */
public class RolesShowAdapter extends BaseAdapter {
    private String TAG = "RolesShowAdapter";
    private ArrayList<AccountRoleBeen> userRoles;
    private Drawable selectTrue;
    private Drawable selectFalse;
    private BaseActivity baseActivity;
    /**
     * Only SELECT_TRUE is compared against; a deselected role is written as 0, not SELECT_FALSE.
     */
    private final int SELECT_TRUE = 1, SELECT_FALSE = 2;
    /**
     * Either CHANGE_CHEBOX_STATE (taps toggle roles) or any other value (read-only display);
     * checked on every click and bind.
     */
    private int type;

    public static final int CHANGE_CHEBOX_STATE = 0x01;
    public static final int NOT_CHANGE_CHEBOX_STATE = 0x02;


    public RolesShowAdapter(ArrayList<AccountRoleBeen> userRoles, BaseActivity baseActivity, int type) {
        selectFalse = baseActivity.getResources().getDrawable(R.drawable.icon_weixuanzhong_fang);
        selectTrue = baseActivity.getResources().getDrawable(R.drawable.icon_xuanzhong_fang);
        this.userRoles = userRoles;
        this.baseActivity = baseActivity;
        this.type = type;
    }

    @Override
    public int getCount() {
        return userRoles.size();
    }

    @Override
    public Object getItem(int position) {
        return userRoles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // The click listener is attached once per inflated row and reused as the view is
            // recycled, so it reads the row's current position from the holder, not from this
            // call.
            convertView = View.inflate(baseActivity, R.layout.adapter_roles_list, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.cb_check);
            holder.roleName = (TextView) convertView.findViewById(R.id.tv_role_name);
            final ViewHolder clickHolder = holder;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refreshed at each bind, so a recycled row acts on the role it now shows.
                    int position = clickHolder.position;
                    if (CHANGE_CHEBOX_STATE == type) {
                        int selected = userRoles.get(position).getIsSelected();
                        if (selected == SELECT_TRUE) {
                            selected = 0;
                        } else {
                            selected = SELECT_TRUE;
                        }
                        userRoles.get(position).setIsSelected(selected);

                        // Updates the tapped row at once; notifyDataSetChanged below then redraws
                        // all rows from the changed data.
                        clickHolder.checkIcon.setImageDrawable(0 == selected ? selectFalse : selectTrue);

                        boolean isWasherManager = RodeEnum.WASHER_MANAGER.getRodeId().equals(userRoles.get(position).getId());
                        if (selected != 0) {
                            // Example: roles [A, WM, B] with A selected; tapping WM leaves WM at
                            // 1, sets A and B to 0, and tells the activity to show the washer
                            // list.
                            if (isWasherManager) {
                                LogUtil.I(TAG, "isWasherManager--WASHER_MANAGER--" + position);
                                for (int i = 0; i < userRoles.size(); i++) {
                                    if (i == position) {
                                        if (baseActivity instanceof AddOrUpdataAccountActivity) {
                                            ((AddOrUpdataAccountActivity) baseActivity).tvWasherListVisibleOrGone(isWasherManager);
                                        }
                                        userRoles.get(i).setIsSelected(SELECT_TRUE);
                                    } else {
                                        userRoles.get(i).setIsSelected(0);
                                    }
                                }
                            } else {
                                // Example: with WM selected, tapping B sets B to 1, sets WM to 0
                                // and hides the washer list; other roles keep their state, so
                                // several non-manager roles can be selected together.
                                LogUtil.I(TAG, "isWasherManager--no--" + position);
                                for (int i = 0; i < userRoles.size(); i++) {
                                    if (RodeEnum.WASHER_MANAGER.getRodeId().equals(userRoles.get(i).getId())) {
                                        userRoles.get(i).setIsSelected(0);
                                        if (RodeEnum.WASHER_MANAGER.getRodeId().equals(userRoles.get(i).getId())) {
                                            if (baseActivity instanceof AddOrUpdataAccountActivity) {
                                                LogUtil.I(TAG, "isWasherManager--isChecked--" + position);
                                                ((AddOrUpdataAccountActivity) baseActivity).tvWasherListVisibleOrGone(false);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            if (baseActivity instanceof AddOrUpdataAccountActivity) {
                                // This branch runs only when the tapped role was just deselected,
                                // so the activity is always told to hide the list here.
                                if (isWasherManager) {
                                    LogUtil.I(TAG, "isWasherManager--isChecked--" + position);
                                    ((AddOrUpdataAccountActivity) baseActivity).tvWasherListVisibleOrGone(0 == selected ? false : true);
                                }

                            }
                        }
                        notifyDataSetChanged();
                    }

                }
            });
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The icon is disabled in read-only mode; row taps are still caught by the listener but
        // ignored by its type check.
        holder.checkIcon.setEnabled(CHANGE_CHEBOX_STATE == type ? true : false);
        holder.position = position;
        holder.roleName.setText(userRoles.get(position).getName());
        holder.checkIcon.setImageDrawable(SELECT_TRUE == userRoles.get(position).getIsSelected() ? selectTrue : selectFalse);
        return convertView;
    }

    /**
     * Caches a row's views plus the list index it currently shows.
     */
    private class ViewHolder {
        ImageView checkIcon;
        TextView roleName;
        int position;
    }

}
