/*
 * Binds a list of DeviceListShowBeen rows to swipeable list items, reusing one inflated layout in
 * four display modes picked by the constructor's type value. For each row, fillValues finds the
 * item's views and closes the row's SwipeLayout. It then fills or hides the title, state, fault
 * count, signal and label/value lines for the mode, and in modes 1 and 2 it builds the buttons
 * revealed by swiping. Taps on those buttons and on the item body go to one OnItemClickListener as
 * a string action code plus the row's bean. The icon drawables get their bounds once in the
 * constructor and are shared by every row.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.device.device_list_show.DeviceListShowBeen;
import com.galdarix.washcallmanager.mvp.modle.enum_package.DeviceClearStateEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.DeviceStateEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.DeviceTypeEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.RodeEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.shared.SPOfAppModuleUtil;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.view.adapter.swipe.BaseSwipeAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.swipe.SwipeLayout;

import java.util.ArrayList;

/**
 * Keeps the same list object it hands to BaseSwipeAdapter, so counting, item lookup and binding
 * all read that one list.
 */
public class LaundryEquipmentAdapter extends BaseSwipeAdapter {
    /**
     * Used to inflate rows and to reach resources, the clipboard helper, toasts and the
     * order-module setting.
     */
    private Context context;
    private ArrayList<DeviceListShowBeen> deviceBeens;
    /**
     * Null until setOnItemClickListener is called; every button handler and the content touch
     * handler check it before sending an action, so taps made before then only close the swipe
     * menu.
     */
    private OnItemClickListener onItemClickListener;
    // 列表类型：4：四个维度列表  1：所有的洗衣点  2：通过设备状态获取的洗衣机  3：待清洗设备状态获取的洗衣机
    private int type;
    /**
     * Icons for the label TextViews, all built by getDrawable so their bounds are already set,
     * which setCompoundDrawables relies on.
     */
    private Drawable universityDrawable;
    private Drawable addressDrawable;
    private Drawable numOfDeviceDrawable;
    private Drawable deviceFaultTimesDrawable;
    private Drawable laundryNameDrawable;
    private Drawable iconTime;
    private Drawable deviceCodeDrawable;
    private Drawable deviceHaveCleared;
    private Drawable deviceNotCleared;

    public LaundryEquipmentAdapter(Context context, ArrayList<DeviceListShowBeen> deviceBeens, int type) {
        super(context, deviceBeens);
        this.context = context;
        this.deviceBeens = deviceBeens;
        this.type = type;
        // Loaded once here rather than on every bind, so all rows share these Drawable instances.
        universityDrawable = getDrawable(R.drawable.icon_four_university);
        addressDrawable = getDrawable(R.drawable.icon_four_dizhi);
        numOfDeviceDrawable = getDrawable(R.drawable.icon_device_num);
        laundryNameDrawable = getDrawable(R.drawable.icon_laundry_name_item);
        deviceCodeDrawable = getDrawable(R.drawable.icon_device_code);
        deviceHaveCleared = getDrawable(R.drawable.icon_device_clear);
        deviceNotCleared = getDrawable(R.drawable.icon_device_no_clear);
        deviceFaultTimesDrawable = getDrawable(R.drawable.icon_device_fault_time);
        iconTime = getDrawable(R.drawable.icon_time);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same id, and fillValues uses this method to find the SwipeLayout
        // inside the item view.
        return R.id.sl_swipe;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View generateView(final int position, ViewGroup parent) {
        // Passing parent with attachToRoot false gives the root layout params from parent without
        // adding it; the returned view is added by the list itself.
        return LayoutInflater.from(context).inflate(R.layout.adapter_device_list_by_state, parent, false);
    }

    @Override
    public void fillValues(final int position, View convertView) {
        // Views are looked up on every bind rather than cached in a holder, and type is fixed per
        // adapter, so every row goes through the same branch below.
        TextView title_device_name = (TextView) convertView.findViewById(R.id.title_device_name);//洗衣机名称
        TextView title_device_type = (TextView) convertView.findViewById(R.id.title_device_type);//洗衣机类型
        TextView tv_device_state = (TextView) convertView.findViewById(R.id.tv_device_state);//洗衣机状态
        TextView tv_device_code_copy = (TextView) convertView.findViewById(R.id.tv_device_code_copy);//洗衣机复制功能
        TextView tv_fault_times = (TextView) convertView.findViewById(R.id.tv_fault_times);//故障次数
        TextView title_device_signal_type = (TextView) convertView.findViewById(R.id.title_device_signal_type);//洗衣机信号
        ImageView iv_clear_state = (ImageView) convertView.findViewById(R.id.iv_clear_state);//清洗状态图标
        //设备详细信息  根据不同类型做出相应适配
        TextView tv_line_below_1_name = (TextView) convertView.findViewById(R.id.tv_line_below_1_name);
        TextView tv_line_below_1_value = (TextView) convertView.findViewById(R.id.tv_line_below_1_value);
        TextView tv_line_below_2_name = (TextView) convertView.findViewById(R.id.tv_line_below_2_name);
        TextView tv_line_below_2_value = (TextView) convertView.findViewById(R.id.tv_line_below_2_value);
        //状态持续时长
        LinearLayout lly_curr_time = (LinearLayout) convertView.findViewById(R.id.lly_curr_time);
        LinearLayout lly_content = (LinearLayout) convertView.findViewById(R.id.lly_content);
        LinearLayout lly_right_view = (LinearLayout) convertView.findViewById(R.id.lly_right_view);
        // Logs the row id under the DeviceListByStateFragment tag each time a row is bound.
        LogUtil.I("DeviceListByStateFragment", "-----adapter=====" + deviceBeens.get(position).getId());
        // 侧滑布局
        SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
        // 填充数值之前，先关闭侧滑菜单
        swipeLayout.close();
        // Mode 4 shows only the title plus university and address lines; no swipe buttons are
        // registered, and the status, fault, signal, cleaning and duration views are hidden.
        if (type == 4) {//四个维度
            // The title is "#   " followed by the title name, or just "#   " when strIsNotNull
            // rejects the name.
            title_device_name.setText("#   " + (StringUtil.strIsNotNull(deviceBeens.get(position).getTitleName()) ? deviceBeens.get(position).getTitleName() : ""));
            //隐藏不需要显示的控件  只显示设备名称和大学名称详情
            title_device_type.setVisibility(View.GONE);
            tv_device_state.setVisibility(View.GONE);
            tv_device_code_copy.setVisibility(View.GONE);

            //详情字段  大学----------------------------------------------------
            tv_line_below_1_name.setText("大学");
            tv_line_below_1_name.setCompoundDrawables(universityDrawable, null, null, null);
            // Concatenating with "" turns whatever getContent1 returns into its string form before
            // it is shown.
            tv_line_below_1_value.setText("" + deviceBeens.get(position).getContent1());

            //详情字段  地址----------------------------------------------------
            tv_line_below_2_name.setText("地址");
            tv_line_below_2_name.setCompoundDrawables(addressDrawable, null, null, null);
            tv_line_below_2_value.setText("" + deviceBeens.get(position).getContent2());

            //隐藏不需要显示的控件  只显示设备名称和大学名称详情
            iv_clear_state.setVisibility(View.GONE);
            tv_device_state.setVisibility(View.GONE);
            tv_device_code_copy.setVisibility(View.GONE);
            title_device_signal_type.setVisibility(View.GONE);
            //不显示故障次数
            tv_fault_times.setVisibility(View.GONE);
            lly_curr_time.setVisibility(View.GONE);
        } else if (type == 1) {//所有的洗衣点详情
            // Mode 1 is a laundry-point row showing its address and device count, with the same
            // two swipe buttons on every row.
            title_device_name.setText("#   " + (StringUtil.strIsNotNull(deviceBeens.get(position).getTitleName()) ? deviceBeens.get(position).getTitleName() : ""));
            //隐藏不需要显示的控件  只显示洗衣点名称和详情
            title_device_type.setVisibility(View.GONE);
            tv_device_state.setVisibility(View.GONE);
            tv_device_code_copy.setVisibility(View.GONE);
            lly_curr_time.setVisibility(View.GONE);

            //详情字段  地址----------------------------------------------------
            tv_line_below_1_name.setText("地址");
            tv_line_below_1_name.setCompoundDrawables(addressDrawable, null, null, null);
            tv_line_below_1_value.setText("" + deviceBeens.get(position).getContent1());

            //详情字段  设备----------------------------------------------------
            tv_line_below_2_name.setText("设备");
            tv_line_below_2_name.setCompoundDrawables(numOfDeviceDrawable, null, null, null);
            // Appends the unit 台 to the count; a content2 of 12 is shown as "12台".
            tv_line_below_2_value.setText("" + deviceBeens.get(position).getContent2() + "台");
            //隐藏不需要显示的控件  只显示洗衣点名称和详情
            iv_clear_state.setVisibility(View.GONE);
            tv_device_state.setVisibility(View.GONE);
            tv_device_code_copy.setVisibility(View.GONE);
            title_device_signal_type.setVisibility(View.GONE);
            //有菜单的时候不显示故障次数
            tv_fault_times.setVisibility(View.GONE);
            //设置所有洗衣点一样的菜单
            ArrayList<View> arrayList = new ArrayList<>();
            // The handler captures position and reads deviceBeens only when tapped, so it sends
            // whatever bean sits at that index at tap time; it closes the menu whether or not a
            // listener is set.
            View deviceManage = swipeLayout.addViewDeviceManage(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // This analytics event is recorded only when a listener exists.
                        UmengUtil.statisticsClickTrigger(UmengBuriedPoint.XYDCHSBGL_70.getId_(), null);
                        onItemClickListener.onItemClickListener(OnItemClickListener.TO_DEVICE_MANAGE, deviceBeens.get(position));
                    }
                    swipeLayout.close();
                }
            });
            View laundryEditor = swipeLayout.addViewLaundryEditor(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        UmengUtil.statisticsClickTrigger(UmengBuriedPoint.XYDCHBJ_71.getId_(), null);
                        onItemClickListener.onItemClickListener(OnItemClickListener.TO_EDITOR, deviceBeens.get(position));
                    }
                    swipeLayout.close();
                }
            });
            arrayList.add(deviceManage);
            arrayList.add(laundryEditor);
            // addHideView takes an array, so the list is copied into one sized to the button
            // count; the order of adding is the order passed, here manage then edit.
            View[] va = new View[arrayList.size()];
            arrayList.toArray(va);
            swipeLayout.addHideView(position, true, va);
        } else if (type == 2) {//设备列表
            // Mode 2 is a device row with state, type, signal, an optional fault count, a copy
            // action on the device code, a status-duration line and swipe buttons that depend on
            // the device state.
            lly_curr_time.setVisibility(View.VISIBLE);
            //状态持续时长
            TextView tv_line_below_3_name = convertView.findViewById(R.id.tv_line_below_3_name);
            // The third detail line and the duration block are made visible only in this mode; the
            // other modes never touch the third line.
            TextView tv_line_below_3_value = convertView.findViewById(R.id.tv_line_below_3_value);
            tv_line_below_3_name.setVisibility(View.VISIBLE);
            tv_line_below_3_value.setVisibility(View.VISIBLE);
            tv_line_below_3_name.setCompoundDrawables(iconTime, null, null, null);
            tv_line_below_3_name.setText("状态持续时长");
            tv_line_below_3_value.setText(deviceBeens.get(position).getContent3());
            // The state code is mapped to DeviceStateEnum once here and reused for the state text,
            // its colour and the swipe-button list below.
            DeviceStateEnum deviceStateEnum = DeviceStateEnum.getDeviceStateEnumById(deviceBeens.get(position).getState());
            LogUtil.I("DeviceListByStateFragment", "-----adapter=====" + deviceBeens.get(position).getState());
            //详情字段----------------------------------------------------
            title_device_name.setText("#   " + (StringUtil.strIsNotNull(deviceBeens.get(position).getTitleName()) ? deviceBeens.get(position).getTitleName() : "未填写设备名称"));
            // Shows the display name of the enum entry matched to the row's device-type code.
            title_device_type.setText(DeviceTypeEnum.getDeviceTypeEnumById(deviceBeens.get(position).getDeviceType()).getName());
            tv_device_state.setText(deviceStateEnum.getName());
            // The first entry of the state's colour array is used as the state text colour.
            tv_device_state.setTextColor(context.getResources().getColor(deviceStateEnum.getContentColors()[0]));
            //在故障状态下还要判断是否有故障次数如果没有的话还得隐藏起来
            if (DeviceStateEnum.FAULT.getType() == deviceBeens.get(position).getState() && StringUtil.strIsNotNull(deviceBeens.get(position).getDeviceFaultTimes())) {
                // Shown only when the state is FAULT and the fault-times value passes
                // strIsNotNull; in any other case it is hidden, so a reused view keeps no old
                // count.
                tv_fault_times.setVisibility(View.VISIBLE);
                tv_fault_times.setText(deviceBeens.get(position).getDeviceFaultTimes() + "");
                tv_fault_times.setCompoundDrawables(deviceFaultTimesDrawable, null, null, null);
            } else {
                tv_fault_times.setVisibility(View.GONE);
            }

            // The emptiness check is on the copy view's own text, while the value copied is the
            // row's content2, read when the view is tapped; if that text is empty, a short toast
            // appears instead.
            tv_device_code_copy.setOnClickListener(v -> {
                if (StringUtil.strIsNotNull(((TextView) v).getText())) {
                    StringUtil.getCopyTextView(context, deviceBeens.get(position).getContent2());
                } else {
                    ToastUtil.showShortToast(context, "内容不能为空");
                }
            });

            //详情字段  洗衣点名称----------------------------------------------------
            tv_line_below_1_name.setText("洗衣点名称");
            tv_line_below_1_name.setCompoundDrawables(laundryNameDrawable, null, null, null);
            tv_line_below_1_value.setText("" + deviceBeens.get(position).getContent1());

            //详情字段  设备识别码----------------------------------------------------
            tv_line_below_2_name.setText("设备识别码");
            tv_line_below_2_name.setCompoundDrawables(deviceCodeDrawable, null, null, null);
            tv_line_below_2_value.setText("" + deviceBeens.get(position).getContent2());
            // The signal text is taken as is from getSingnal, with no fallback.
            title_device_signal_type.setText(deviceBeens.get(position).getSingnal());
            iv_clear_state.setVisibility(View.GONE);

            //--------------------------------------------------------------
            ArrayList<View> arrayList = new ArrayList<>();
            //侧滑控件处理
            for (int i = 0; i < deviceStateEnum.getAdditionalFunctionEnums().length; i++) {
                // Buttons follow the order of the state's additional-function list. Unbind, reset
                // and orders are each added only when their condition holds, and clear is always
                // added. Other entries add nothing, so a row can end up with no buttons.
                switch (deviceStateEnum.getAdditionalFunctionEnums()[i]) {
                    case REMOVE_BINDING://解绑按钮页面－洗衣设备管理
                        // Unbind is offered only when RodeEnum.canToChangeDevice() returns true.
                        if (RodeEnum.canToChangeDevice()) {
                            View removeBindingView = swipeLayout.addViewRemoveBindingView(v -> {
                                if (onItemClickListener != null) {
                                    UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SBCHJB_79.getId_(), null);
                                    onItemClickListener.onItemClickListener(OnItemClickListener.TO_REMOVE_BINDING, deviceBeens.get(position));
                                }
                                swipeLayout.close();
                            });
                            arrayList.add(removeBindingView);
                        }
                        break;
                    case CLEAR_DEVICE://清洗按钮页面－洗衣设备管理
                        View clearView = swipeLayout.addViewClearView(v -> {
                            if (onItemClickListener != null) {
                                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SBCHQJ_80.getId_(), null);
                                onItemClickListener.onItemClickListener(OnItemClickListener.TO_CLEAR, deviceBeens.get(position));
                            }
                            swipeLayout.close();
                        });
                        arrayList.add(clearView);
                        break;
                    case RESET://重置按钮页面－洗衣设备管理
                        // Reset is offered only when the row's device bean has its reset flag set.
                        if (deviceBeens.get(position).getDeviceBean().getResetFlag()) {
                            View deviceReset = swipeLayout.addViewResetView(v -> {
                                // Unlike the other buttons, this analytics event is recorded
                                // before the listener null check, so it fires on every tap.
                                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SBCHFW_81.getId_(), null);
                                if (onItemClickListener != null) {
                                    onItemClickListener.onItemClickListener(OnItemClickListener.TO_RESET, deviceBeens.get(position));
                                }
                                swipeLayout.close();
                            });
                            arrayList.add(deviceReset);
                        }
                        break;
                    case DEVICE_ORDERS:
                        //判断是否有订单模块
                        if (SPOfAppModuleUtil.orderModuleIsShow(context)) {
                            // The orders button appears only when SPOfAppModuleUtil reports the
                            // order module as shown.
                            View orderDevice = swipeLayout.addViewDeviceOrder(v -> {
                                if (onItemClickListener != null) {
                                    onItemClickListener.onItemClickListener(OnItemClickListener.TO_ORDER_PAGE, deviceBeens.get(position));
                                }
                                swipeLayout.close();
                            });
                            arrayList.add(orderDevice);
                        }
                        break;
                }
            }
            // The array may be empty when no entry of the state's list qualified.
            View[] va = new View[arrayList.size()];
            arrayList.toArray(va);
            swipeLayout.addHideView(position, true, va);
        } else if (type == 3) {//设备列表
            //详情字段----------------------------------------------------
            title_device_name.setText("#   " + (StringUtil.strIsNotNull(deviceBeens.get(position).getTitleName()) ? deviceBeens.get(position).getTitleName() : "未填写设备名称"));//设备名称
            // Mode 3 is a cleaning-status row: getState() is read as a cleaning-state code and
            // mapped through DeviceClearStateEnum rather than DeviceStateEnum, and no swipe
            // buttons are registered.
            title_device_type.setText(DeviceTypeEnum.getDeviceTypeEnumById(deviceBeens.get(position).getDeviceType()).getName());//设备类型
            tv_fault_times.setVisibility(View.GONE);
            DeviceClearStateEnum clearStateEnum = DeviceClearStateEnum.getDeviceClearStateEnumById(deviceBeens.get(position).getState());
            tv_device_state.setText(clearStateEnum.getName());//清洗状态
            tv_device_state.setTextColor(context.getResources().getColor(clearStateEnum.getColor()));//设备状态颜色
            tv_device_code_copy.setVisibility(View.GONE);
            title_device_signal_type.setVisibility(View.GONE);
            // The icon is picked by comparing codes: HAVE_CLEAR shows the cleared icon, and any
            // other cleaning state shows the not-cleared one.
            iv_clear_state.setImageDrawable(clearStateEnum.getCode() == DeviceClearStateEnum.HAVE_CLEAR.getCode() ? deviceHaveCleared : deviceNotCleared); //清洗状态图标

            //详情字段  洗衣点名称----------------------------------------------------
            tv_line_below_1_name.setText("洗衣点名称");
            tv_line_below_1_name.setCompoundDrawables(laundryNameDrawable, null, null, null);
            tv_line_below_1_value.setText("" + deviceBeens.get(position).getContent1());

            //详情字段  设备识别码----------------------------------------------------
            tv_line_below_2_name.setText("设备识别码");
            tv_line_below_2_name.setCompoundDrawables(deviceCodeDrawable, null, null, null);
            tv_line_below_2_value.setText("" + deviceBeens.get(position).getContent2());
        }
        // Set in every mode; each bind installs a new ContentTouch holding the current position,
        // replacing the one left from the view's previous row.
        lly_content.setOnTouchListener(new ContentTouch(position));
    }

    /**
     * Turns touches on the row content into either closing open menus or a details callback.
     * Returning true on ACTION_DOWN makes the view receive the following MOVE and UP events. On
     * UP, if any row's menu is open, all menus are closed and the event is consumed, so that tap
     * only dismisses menus. Only when every row is closed does it send TO_DETAILS with the bean at
     * the captured position.
     */
    public class ContentTouch implements View.OnTouchListener {
        boolean clickable = true;
        private int position;

        ContentTouch(int p) {
            this.position = p;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    return true;

                case MotionEvent.ACTION_MOVE:
                    clickable = false;
                    break;

                case MotionEvent.ACTION_UP:
                    if (!itemManager.allItemIsClose()) {
                        // Passing null leaves no row excepted, so every open menu closes.
                        closeAllExcept(null);
                        return true;
                    } else {//点击未触发侧滑
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClickListener(OnItemClickListener.TO_DETAILS, deviceBeens.get(position));
                        }
                    }
                    clickable = false;
                    break;
            }
            return false;
        }
    }

    @Override
    public int getCount() {
        // The row count is the size of the held list, so an empty list shows no rows.
        return deviceBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the item.
        return position;
    }

    /**
     * Replaces any earlier listener; handlers read the field when tapped, so a listener set after
     * rows are bound still receives their taps.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Actions are the string constants "1" to "7", passed as the type argument; the adapter's
     * field uses this interface without a type argument and always passes a DeviceListShowBeen as
     * the second argument.
     */
    public interface OnItemClickListener<T> {
        // 进去详情
        String TO_DETAILS = "1";
        // 进行清洗
        String TO_CLEAR = "2";
        // 进行解绑
        String TO_REMOVE_BINDING = "3";
        // 进行复位
        String TO_RESET = "4";
        // 进行设备管理
        String TO_DEVICE_MANAGE = "5";
        // 进行编辑洗衣点
        String TO_EDITOR = "6";
        // 进行订单页面跳转
        String TO_ORDER_PAGE = "7";

        void onItemClickListener(String type, T t);
    }

    //以下是控件style渲染
    public Drawable getDrawable(@DrawableRes int id) {
        // Sets bounds from the drawable's minimum width and height, because setCompoundDrawables
        // draws with the bounds as given.
        Drawable drawable = context.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }
}
