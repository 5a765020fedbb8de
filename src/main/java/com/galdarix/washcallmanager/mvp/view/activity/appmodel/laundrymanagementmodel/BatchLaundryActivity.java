/*
 * Applies one set of values (opening hours, service phone, payment window and online switch) to
 * many laundry points at once. The user first picks laundry points in SelectLaundryListActivity;
 * the result returns through onActivityResult, and setSelectUI turns it into the comma-joined
 * laundryIds string. Each settings row works as a toggle: an empty row fetches its option list
 * through the presenter, and the matching listener stores the list and opens a picker, while a
 * filled row is cleared. The chosen ids live in string fields where an empty string means "not
 * chosen". Submitting needs a laundry selection and at least one chosen value, and the screen
 * closes after the server accepts it.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.bigkoo.pickerview.OptionsPickerView;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.OpenHoursBeen;
import com.galdarix.washcallmanager.mvp.modle.been.PayTime;
import com.galdarix.washcallmanager.mvp.modle.been.ServicePhoneBeen;
import com.galdarix.washcallmanager.mvp.modle.been.WashListName;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.DoubleClickUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.PickerTimeUtils;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.LaundryManagementPresenter;
import com.galdarix.washcallmanager.mvp.view.customView.popupwindow.ButtomPopupWindow;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;
import java.util.List;

public class BatchLaundryActivity extends BaseActivity {
    /**
     * The five rows below are tapped to choose laundry points or a setting; onClick dispatches on
     * their ids.
     */
    private RelativeLayout batvhLaundry;//批量洗衣店
    private RelativeLayout timeLaundry;//营业时间
    private RelativeLayout phoneLaundry;//客服电话
    private RelativeLayout batchPay;//支付时长
    private RelativeLayout onlineLaundry;//洗衣机在线
    /**
     * Submit button; its tap runs validation, the confirmation dialog and the batch update.
     */
    private TextView batchQuery;
    private LaundryManagementPresenter laundryManagementPresenter;
    /**
     * Shows "已选择N个洗衣点" once points are chosen; every settings row checks that this text is
     * non-empty before doing anything.
     */
    private TextView pointsTextView;
    /**
     * Each of these four value views doubles as the row's state: empty text means nothing chosen,
     * and a tap then opens the picker; non-empty text means a tap clears the choice.
     */
    private TextView timeTextView;
    private TextView phoneTextView;
    private TextView payTimeTextView;
    private TextView onlineTimeTextView;
    /**
     * Each of these four views carries the row's leading icon, swapped between icon_four_xuanze
     * when chosen and icon_yuan when cleared.
     */
    private TextView timeImageTextView;
    private TextView phoneImageTextView;
    private TextView payTimeImageTextView;
    private TextView onlineTextTextView;
    private Toolbar toolbar;
    /**
     * These option lists are filled only by the network listeners, and only when the server
     * returns a non-empty list; the pickers read from them by index.
     */
    private ArrayList<OpenHoursBeen> openHoursBeens;
    private ArrayList<ServicePhoneBeen> servicePhoneBeens;
    private ArrayList<PayTime> payTimes;
    /**
     * The three listeners are created once in initView and reused for every fetch of their list.
     */
    private LaundryManagementPhoneNumberLinsener laundryManagementPhoneNumberLinsener;
    private LaundryManagementPayTimeLinsener laundryManagementPayTimeLinsener;
    private LaundryManagementTimeLinsener laundryManagementTimeLinsener;
    /**
     * Created on the first tap of the title-bar help text and reused after that.
     */
    private PopupWindow mPopupWindow;//功能弹框
    /**
     * Created eagerly because setSelectUI clears it before refilling it, even on the first result.
     */
    private ArrayList<WashListName> washListNames=new ArrayList<>();
    /**
     * Bottom sheet for the online switch, built lazily in selectButtomWindowTime.
     */
    ButtomPopupWindow buttomPopupWindow;//在线开关弹框
    /**
     * Values sent by the batch update; an empty string marks a setting the user left unchosen.
     */
    private String opentimeId = "";
    private String servicephoneId = "";
    /**
     * Holds PayTime.getValue(), not an id, as a string.
     */
    private String paySpaceTime = "";
    /**
     * Set to "2" by the open button and "1" by the close button of the online sheet.
     */
    private String onLineTime = "";
    /**
     * Comma-joined ids of the chosen points with a trailing comma, built by arraylistToStr.
     */
    private String laundryIds = "";
    /**
     * Raw selection string from the last result, handed back to the selection screen when it is
     * reopened.
     */
    private String laundrys = "";
    @Override
    public int getLayoutId() {
        return R.layout.activity_batch;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = findViewById(R.id.toolbar);
        // The right-hand "功能说明" text toggles the help popup anchored under itself.
        setToolbarTitleWithView("批量设置", 1,
                addTitleRightTextView("功能说明", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        functionAccountPopupwindow(view);
                    }
                }));
        // The rows use the base class's two-argument findViewById overload, and onClick handles
        // their ids.
        batvhLaundry = (RelativeLayout) findViewById(R.id.batch_laundry, true);
        timeLaundry = (RelativeLayout) findViewById(R.id.batch_time, true);
        phoneLaundry = (RelativeLayout) findViewById(R.id.batch_phone, true);
        batchPay = (RelativeLayout) findViewById(R.id.batch_pay, true);
        onlineLaundry = (RelativeLayout) findViewById(R.id.batch_online, true);
        batchQuery = (TextView) findViewById(R.id.batch_query, true);
        pointsTextView = findViewById(R.id.laundry_points);
        timeTextView = findViewById(R.id.points_time);
        phoneTextView = findViewById(R.id.points_phone);
        payTimeTextView = findViewById(R.id.points_pay);
        onlineTimeTextView = findViewById(R.id.points_online);
        timeImageTextView = findViewById(R.id.time_text);
        phoneImageTextView = findViewById(R.id.phone_text);
        payTimeImageTextView = findViewById(R.id.pay_text);
        onlineTextTextView = findViewById(R.id.online_text);
        // Each listener keeps the activity so its toasts can use it as the context.
        laundryManagementPhoneNumberLinsener = new LaundryManagementPhoneNumberLinsener(BatchLaundryActivity.this);
        laundryManagementPayTimeLinsener = new LaundryManagementPayTimeLinsener(BatchLaundryActivity.this);
        laundryManagementTimeLinsener = new LaundryManagementTimeLinsener(BatchLaundryActivity.this);
    }

    @Override
    public void initData() {
        // Only the opening-hours list is loaded up front; the phone and payment lists are fetched
        // each time their row is tapped while empty.
        laundryManagementPresenter.getTimeList(laundryManagementTimeLinsener);

    }

    @Override
    public IPresenter bindPresenter() {
        // Created lazily so repeated calls return the same presenter; initData and onClick
        // dereference this field, so it must exist before they run.
        if (laundryManagementPresenter == null) {
            laundryManagementPresenter = new LaundryManagementPresenter();
        }
        return laundryManagementPresenter;
    }

    /**
     * 点击跳转批量设置
     *
     * @param activity
     */
    public static void startBatchLaundryActivity(Context activity) {
        //友盟埋点
        UmengUtil.statisticsClickTrigger(UmengBuriedPoint.XYDPLSZ_69.getId_(),null);
        // The selection requires no extras; the screen starts with nothing chosen.
        Intent intent = new Intent(activity, BatchLaundryActivity.class);
        activity.startActivity(intent);
    }

    //营业时间
    class LaundryManagementTimeLinsener implements BaseNetWorkInterface<BaseListDate<OpenHoursBeen>> {
        private BatchLaundryActivity context;

        public LaundryManagementTimeLinsener(BatchLaundryActivity context) {
            this.context = context;
        }

        @Override
        public void failed(Exception ex) {
            ToastUtil.showShortToast(context, "数据请求失败 请检查您的网络");

        }

        @Override
        public void success(BaseListDate<OpenHoursBeen> data) {
            // A non-success code shows the server's retInfo; a success with a null or empty list
            // shows a hint to add hours first and leaves openHoursBeens unchanged.
            if (data.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                if(data.getData()!=null){
                    if(data.getData().size()>0){
                        openHoursBeens = data.getData();
                    }else{
                        ToastUtil.showShortToast(context, "请到营业时间模块添加时间");
                    }
                }else{
                    ToastUtil.showShortToast(context, "请到营业时间模块添加时间");
                }
            } else {
                ToastUtil.showShortToast(context, data.getRetInfo());
            }

        }
    }

    //客服电话
    class LaundryManagementPhoneNumberLinsener implements BaseNetWorkInterface<BaseListDate<ServicePhoneBeen>> {
        private BatchLaundryActivity context;

        public LaundryManagementPhoneNumberLinsener(BatchLaundryActivity context) {
            this.context = context;
        }

        @Override
        public void failed(Exception ex) {
            ToastUtil.showShortToast(context, "数据请求失败 请检查您的网络");
        }

        @Override
        public void success(BaseListDate<ServicePhoneBeen> data) {
            // Both the null and the empty case tell the user to add a phone in the
            // customer-service module; no picker is shown.
            if (data.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                if(data.getData()!=null){
                    if (data.getData().size() > 0) {
                    servicePhoneBeens = data.getData();
                    showPhonePickerView();
                    }else{
                        ToastUtil.showShortToast(context, "请到客服模块添加电话");
                    }
                }else{
                    ToastUtil.showShortToast(context, "请到客服模块添加电话");
                }

            } else {
                ToastUtil.showShortToast(context, data.getRetInfo());
            }
        }
    }

    //支付时长
    class LaundryManagementPayTimeLinsener implements BaseNetWorkInterface<BaseListDate<PayTime>> {
        private BatchLaundryActivity context;

        public LaundryManagementPayTimeLinsener(BatchLaundryActivity context) {
            this.context = context;
        }

        @Override
        public void failed(Exception ex) {
            ToastUtil.showShortToast(context, "数据请求失败 请检查您的网络");
        }

        @Override
        public void success(BaseListDate<PayTime> data) {
            if (data.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                if(data.getData()!=null){
                    if (data.getData().size() > 0) {
                        payTimes = data.getData();
                        showPayTimePickerView();
                    }else{
                        ToastUtil.showShortToast(context, "联系管理员");
                    }
                }else{
                    ToastUtil.showShortToast(context, "联系管理员");
                }
            } else {
                ToastUtil.showShortToast(context, data.getRetInfo());
            }
        }
    }

    //设置营业时间
    private void showTimePickerView(View view) {
        // PickerTimeUtils receives the stored list and the tapped row view; its callback hands
        // back the chosen OpenHoursBeen.
        final PickerTimeUtils timePickerView = new PickerTimeUtils(this, view, openHoursBeens);
        timePickerView.setOnSelectDoneListener(new PickerTimeUtils.OnSelectDoneListener() {
            @Override
            public void onSelectDone(int i, OpenHoursBeen option) {
                // The id is stored as a string so the submit check can test it with
                // TextUtils.isEmpty like the other values.
                opentimeId = option.getId() + "";
                timeTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                timeImageTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_four_xuanze), null, null, null);
                // The row shows the formatted time from the picker, which also marks the row as
                // filled for the next tap.
                timeTextView.setText(timePickerView.getStringTime(option));
            }
        });
        timePickerView.show();
    }

    //设置客服电话
    private void showPhonePickerView() {
        // Single-level picker built over servicePhoneBeens, so options1 is an index into that same
        // list.
        OptionsPickerView options = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = servicePhoneBeens.get(options1).getPickerViewText();
                        // The phone id is converted to a string for the batch request; the label
                        // goes only to the screen.
                        servicephoneId = servicePhoneBeens.get(options1).getId() + "";
                        phoneTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        phoneImageTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_four_xuanze), null, null, null);
                        phoneTextView.setText(tx);
                    }
                }).setTitleText("客服电话")
                .setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setContentTextSize(18)
                .setLineSpacingMultiplier(4.0f)
                .setOutSideCancelable(false)
                .build();
        options.setPicker(servicePhoneBeens);//一级选择器
        options.show();
    }

    //设置支付时长
    private void showPayTimePickerView() {
        // Same single-level picker pattern as the phone picker, indexed into payTimes.
        OptionsPickerView options = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = payTimes.get(options1).getPickerViewText();
                        // The payment row stores getValue(), not an id; for a value of 15 the
                        // field becomes "15" and the row reads the item's picker text plus "分钟".
                        paySpaceTime =payTimes.get(options1).getValue()+"";
                        payTimeTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        payTimeImageTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_four_xuanze), null, null, null);
                        payTimeTextView.setText(tx+"分钟");
                    }
                }).setTitleText("支付时长")
                .setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setContentTextSize(18)
                .setLineSpacingMultiplier(4.0f)
                .setOutSideCancelable(false)
                .build();
        // The picker shows each item's getPickerViewText(), the same text the callback reads back.
        options.setPicker(payTimes);//一级选择器
        options.show();
    }
    @Override
    public void onClick(View view) {
        // Each settings row follows the same order: analytics event, double-tap guard,
        // laundry-selection check, then pick-or-clear depending on the row's text.
        switch (view.getId()) {
            case R.id.batch_laundry://选择洗衣店
                // The previous raw selection is passed along so the selection screen receives what
                // was chosen last time; the result arrives in onActivityResult.
                SelectLaundryListActivity.startSelectLaundryListActivity(BatchLaundryActivity.this,laundrys,ApiConstant.SELECT_LAUNDRY_BATCH_REQUEST_CODE);
                break;
            case R.id.batch_time://选择营业时间
                //友盟埋点
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.PLSZYYSJ_72.getId_(),null);
                if (DoubleClickUtil.isFastDoubleClick()) {
                    return;
                }

                // No setting can be chosen until at least one laundry point is selected.
                if (TextUtils.isEmpty(pointsTextView.getText().toString())) {
                    ToastUtil.showShortToast(this, "请选择洗衣店");
                    return;
                }

                if (TextUtils.isEmpty(timeTextView.getText().toString())) {

                    // The opening-hours list is fetched in initData. Until that succeeds, or
                    // if it came back empty, this tap requests the list again.
                    if (openHoursBeens != null) {
                        showTimePickerView(view);
                    } else {
                        laundryManagementPresenter.getTimeList(laundryManagementTimeLinsener);
                    }

                } else {
                    // Clearing resets both the stored id and the visible text; leaving either
                    // behind would desync the row state from what submit sends.
                    opentimeId = "";
                    timeImageTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_yuan), null, null, null);
                    // The right alignment and icon_yuan restore the empty-row look that the
                    // pickers switch away from.
                    timeTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    timeTextView.setText("");
                }

                break;
            case R.id.batch_phone://选择客服电话
                //友盟埋点
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.PLSZKFDH_73.getId_(),null);
                if (DoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (TextUtils.isEmpty(pointsTextView.getText().toString())) {
                    ToastUtil.showShortToast(BatchLaundryActivity.this, "请选择洗衣店");
                    return;
                }

                // The list is fetched on every tap of an empty row, and the picker opens from the
                // listener only after the response arrives.
                if (TextUtils.isEmpty(phoneTextView.getText().toString())) {
                    //客服电话
                    laundryManagementPresenter.getPhoneNumberList(laundryManagementPhoneNumberLinsener);
                } else {
                    servicephoneId = "";
                    phoneImageTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_yuan), null, null, null);
                    phoneTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    phoneTextView.setText("");
                }

                break;
            case R.id.batch_pay://选择支付时间
                //友盟埋点
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.PLSZZFSZ_74.getId_(),null);
                if (DoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (TextUtils.isEmpty(pointsTextView.getText().toString())) {
                    ToastUtil.showShortToast(this, "请选择洗衣店");
                    return;
                }
                // Same fetch-then-pick flow as the phone row, through the payment listener.
                if (TextUtils.isEmpty(payTimeTextView.getText().toString())) {
                    //支付时长
                    laundryManagementPresenter.getPayTimeList(laundryManagementPayTimeLinsener);
                } else {
                    paySpaceTime = "";
                    payTimeImageTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_yuan), null, null, null);
                    payTimeTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    payTimeTextView.setText("");
                }
                break;
            // This row records no analytics event and needs no network list; its two options come
            // from the bottom sheet.
            case R.id.batch_online://选择在线时常
                if (DoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (TextUtils.isEmpty(pointsTextView.getText().toString())) {
                    ToastUtil.showShortToast(BatchLaundryActivity.this, "请选择洗衣店");
                    return;
                }
                if (TextUtils.isEmpty(onlineTimeTextView.getText().toString())) {
                    // An empty online row opens the sheet; a filled row is cleared just like the
                    // other three.
                    selectButtomWindowTime();
                } else {
                    onLineTime = "";
                    onlineTextTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_yuan), null, null, null);
                    onlineTimeTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    onlineTimeTextView.setText("");
                }

                break;
            case R.id.batch_query:
                // Submit repeats the laundry check, since tapping it does not depend on any row
                // having been tapped first.
                String points = pointsTextView.getText().toString();
                if (TextUtils.isEmpty(points)) {
                    ToastUtil.showShortToast(this, "请选择洗衣店");
                    return;
                }
                // All four values may be sent together; only the case where every one is empty is
                // rejected. For example, choosing only a payment window of "15" sends empty
                // strings for the other three values.
                if (TextUtils.isEmpty(opentimeId) && TextUtils.isEmpty(servicephoneId) &&
                        TextUtils.isEmpty(paySpaceTime) && TextUtils.isEmpty(onLineTime)) {
                    ToastUtil.showShortToast(this, "请选择营业时间,客服电话,支付时长,在线时长任意一项");
                    return;
                }
                // The request is sent only after the user confirms in this dialog; the trailing
                // null leaves the cancel button without a handler.
                ShowPopDialog.showOptionDialogLow(BatchLaundryActivity.this, "是否确定提交本次批量设置结果？", "确认",
                        "取消", R.color.app_zhexian_blue, R.color.classroom_text, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The fourth argument is the trailing-comma id list from
                                // arraylistToStr, and the literal "0" is passed unchanged in the
                                // sixth position.
                                laundryManagementPresenter.updateLaundryBatch(opentimeId, servicephoneId, paySpaceTime,
                                        laundryIds, onLineTime, "0", new RequestNetWork<BaseData>() {
                                            @Override
                                            public void filed_(Exception ex) {
                                                ToastUtil.showShortToast(BatchLaundryActivity.this, "数据请求失败 请检查您的网络");
                                            }

                                            @Override
                                            public void success_(BaseData baseData) {
                                                if (NetworkResultCode.SUCCESS_NETWORK.equals(baseData.getRetCode())) {
                                                    // A successful update closes the screen; on a server
                                                    // error it stays open with all choices intact so the
                                                    // user can retry.
                                                    finish();
                                                } else {
                                                    ToastUtil.showShortToast(BatchLaundryActivity.this, baseData.getRetInfo());
                                                }
                                            }
                                        });
                            }
                        }, null);
                break;
        }
    }
    /**
     * 功能说明
     * @param v
     */
    public void functionAccountPopupwindow(View v) {
        // The popup is inflated and configured only once; later calls just toggle its visibility.
        if (mPopupWindow == null) {
            //加载弹框
            View v2 = View.inflate(this, R.layout.account_for_function_popuwindow, null);
            // 创建一个PopuWidow对象
            TextView tvTitle = v2.findViewById(R.id.tv_account_more_than_the_one_set);
            tvTitle.setText("可批量设置所选洗衣点营业时间、客服电话 支付时长，可任选其一进行修改保存。");
            // The final true makes the popup focusable, so it receives key events such as back
            // while showing.
            mPopupWindow = new PopupWindow(v2, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

            //使其聚集
            // 设置无边距背景（让popWin获得焦点）
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            // An empty BitmapDrawable gives the popup a background; together with
            // outside-touchable this lets a tap outside dismiss it.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        }
        // Tapping the help text while the popup is open closes it instead of showing it again.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {

            mPopupWindow.showAsDropDown(v);
        }
    }
    /**
     * 设置选中ui
     *
     * @param select_laundry_marketing_laundry_info
     */
    @SuppressLint("SetTextI18n")
    public void setSelectUI(String select_laundry_marketing_laundry_info) {
        // The list is cleared first so a new result replaces the earlier selection rather than
        // adding to it.
        washListNames.clear();
        if (!TextUtils.isEmpty(select_laundry_marketing_laundry_info)) {
            // WashListName.strToMode parses the raw string from the selection screen; if it yields
            // three items, the text becomes "已选择3个洗衣点" and laundryIds holds those three ids.
            washListNames.addAll(WashListName.strToMode(select_laundry_marketing_laundry_info));
            if (washListNames.size() > 0) {
                pointsTextView.setText("已选择" + washListNames.size() + "个洗衣点");
                laundryIds = arraylistToStr(washListNames);
            } else {
                // Text and laundryIds from an earlier selection are cleared, and the hint is shown.
                pointsTextView.setText("");
                laundryIds = "";
                pointsTextView.setHint("请选择");
            }
        } else {
            // A null or empty result string is treated the same as a parse that yields no items.
            pointsTextView.setText("");
            laundryIds = "";
            pointsTextView.setHint("请选择");
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the batch-selection request with its matching result code is handled; any other
        // result, or a null intent, leaves the current selection untouched.
        if (ApiConstant.SELECT_LAUNDRY_BATCH_REQUEST_CODE == requestCode) {
            if (ApiConstant.SELECT_LAUNDRY_BATCH_RESULT_CODE == resultCode) {
                if (data != null) {
                    // The raw string is kept in laundrys so the next visit to the selection screen
                    // receives it.
                    laundrys = data.getStringExtra("select_laundry_marketing_laundry_info");
                    setSelectUI(laundrys);
                }
            }
        }
    }
    /**
     * 洗衣点列表转逗号分隔的id字符串
     *
     * @param list
     * @return
     */
    public String arraylistToStr(List<WashListName> list) {
        // The local variable shadows the field of the same name; the method only returns its
        // result and assigns nothing itself.
        String laundryIds = "";
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String laundryId = list.get(i).getId();
                // Every id gets a comma after it, so ids "12" and "15" give "12,15," with a
                // trailing comma; a null or empty list gives "".
                laundryIds += laundryId + ",";
            }
        }
        return laundryIds;
    }
    /**
     * 选择在线开关
     */
    private void selectButtomWindowTime() {
        // The sheet and its three button handlers are built once; later calls only toggle it.
        if (buttomPopupWindow == null) {
            View view = View.inflate(BatchLaundryActivity.this, R.layout.show_pop_button_onlie_time, null);
            TextView cancelView = view.findViewById(R.id.tv_cancel);
            TextView openView = view.findViewById(R.id.tv_open);
            TextView downView = view.findViewById(R.id.tv_down);

            openView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The open button stores "2", shows "开启" and switches the row to its chosen
                    // look before closing the sheet.
                    onLineTime = "2";
                    onlineTimeTextView.setText("开启");
                    onlineTimeTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    onlineTextTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_four_xuanze), null, null, null);
                    if (buttomPopupWindow != null) {
                        if (buttomPopupWindow.isShowing()) {
                            buttomPopupWindow.dismiss();
                        }
                    }
                }
            });

            downView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The close button stores "1" and shows "关闭"; apart from the value and label
                    // it matches the open handler.
                    onLineTime = "1";
                    onlineTimeTextView.setText("关闭");
                    onlineTimeTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    onlineTextTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_four_xuanze), null, null, null);
                    if (buttomPopupWindow != null) {
                        if (buttomPopupWindow.isShowing()) {
                            buttomPopupWindow.dismiss();
                        }
                    }
                }
            });
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel only closes the sheet and leaves onLineTime and the row unchanged.
                    if (buttomPopupWindow != null) {
                        if (buttomPopupWindow.isShowing()) {
                            buttomPopupWindow.dismiss();
                        }
                    }
                }
            });

            buttomPopupWindow = new ButtomPopupWindow(BatchLaundryActivity.this, view);
        }
        // A call while the sheet is showing dismisses it instead of showing it twice.
        if (buttomPopupWindow.isShowing()) {
            buttomPopupWindow.dismiss();
        } else {
            buttomPopupWindow.show();
        }
    }
}
