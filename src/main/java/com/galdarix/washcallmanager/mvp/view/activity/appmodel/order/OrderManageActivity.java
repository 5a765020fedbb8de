/*
 * Shows a four-tab order list (all, in progress, fault, refunded) whose toolbar depends on the
 * request code it was opened with, and each tab is an OrderListFragment built from the same filter
 * values. The static launcher writes the request code and any accepted filters into the Intent.
 * setToolBar reads them back into fields, and addFragment hands those fields to each fragment it
 * creates, so they must already hold the Intent values by then. In the fault-order entry the
 * toolbar becomes a phone-number search box: searching saves the query to history and refreshes
 * every fragment, and blanking the text closes the screen.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.order;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.BaseFragment;
import com.galdarix.washcallmanager.mvp.base.SelectListActivity;
import com.galdarix.washcallmanager.mvp.modle.been.BottomTypeBeen;
import com.galdarix.washcallmanager.mvp.modle.been.SelectPageBean;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.shared.SharedPreferencesUtil;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.OrderManagePresenter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp.view.fragment.OrderListFragment;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

/**
 * 订单列表：根据入口显示不同标题，故障订单入口可按手机号搜索
 */
public class OrderManageActivity extends SelectListActivity {

    View searchView;
    ImageView clearButton;
    EditText searchEditText;
    ImageView searchButton;
    TextView cancelTextView;
    private XListView xlv;
    /**
     * Created eagerly so bindPresenter can return the same instance every time.
     */
    private OrderManagePresenter orderManagePresenter = new OrderManagePresenter();
    /**
     * Stays -1 when the Intent carries no REQUEST_CODE extra, which selects the default title with
     * the search icon.
     */
    private int requestCode;
    private String TAG = "OrderManageActivity";
    /**
     * These empty defaults are overwritten in setToolBar by getStringExtra, which yields null for
     * any extra the launcher left out.
     */
    private String orderPhone = "";
    private String laundruPointName = "";
    private String deviceCode = "";
    private String orderDate = "";
    private String orderCode = "";

    /**
     * The request code is stored as an extra and also used for startActivityForResult, so the
     * opened screen knows its entry point. Each filter is added only when StringUtil.strIsNotNull
     * accepts it, so a rejected value reaches the fragments as null.
     */
    public static void startOrdermanageActivity(BaseActivity activity, int requestCode, String dateTime, String number, String identy, String laundryName, String orderCode) {
        Intent intent = new Intent(activity, OrderManageActivity.class);
        intent.putExtra("REQUEST_CODE", requestCode);
        if (StringUtil.strIsNotNull(orderCode)) {
            intent.putExtra("orderCode", orderCode);
        }
        if (StringUtil.strIsNotNull(dateTime)) {
            intent.putExtra("dateTime", dateTime);
        }
        if (StringUtil.strIsNotNull(number)) {
            intent.putExtra("phoneNumber", number);
        }
        if (StringUtil.strIsNotNull(identy)) {
            intent.putExtra("identificationcode", identy);
        }
        if (StringUtil.strIsNotNull(laundryName)) {
            intent.putExtra("laundryName", laundryName);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes a null order code, so no orderCode extra is written.
     */
    public static void startOrdermanageActivity(BaseActivity activity, int requestCode, String dateTime, String number, String identy, String laundryName) {
        startOrdermanageActivity(activity, requestCode, dateTime, number, identy, laundryName, null);
    }

    @Override
    public void setToolBar(Toolbar toolbar) {
        Intent intent = getIntent();
        requestCode = intent.getIntExtra("REQUEST_CODE", -1);
        orderPhone = intent.getStringExtra("phoneNumber");
        laundruPointName = intent.getStringExtra("laundryName");
        deviceCode = intent.getStringExtra("identificationcode");
        orderDate = intent.getStringExtra("dateTime");
        orderCode = intent.getStringExtra("orderCode");
        if (requestCode == -1) {//根据入口显示不同的标题
            setToolbarTitleWithView("订单管理", 1, addTitleRightImageView(R.drawable.cion_sousuio, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UmengUtil.statisticsClickTrigger(UmengBuriedPoint.DDGLSSAN_55.getId_(), null);
                    Intent intent = new Intent(OrderManageActivity.this, HuntOrderActivity.class);
                    startActivity(intent);
                }
            }));
        } else if (requestCode == ApiConstant.FIRST_PAGE_TO_ORDER_SEARCH_PAGE) {//筛选
            setToolbarTitleWithView("搜索结果", 1, null);
        } else if (requestCode == ApiConstant.TODAY_ORDER) {//今日订单
            setToolbarTitleWithView("今日订单", 1, null);
        } else if (requestCode == ApiConstant.DEVICE_ORDERS) {//设备订单
            setToolbarTitleWithView("设备订单", 1, null);
        } else if (requestCode == ApiConstant.FAULT_ORDER_TO_ORDER_LIST) {//故障订单
            // The search layout becomes the toolbar, and the findViewById calls below look up
            // views inside it.
            setToolbarView(searchView = View.inflate(this, R.layout.search_ed_room, null));
            searchEditText = (EditText) findViewById(R.id.et_search_class);
            searchEditText.setInputType(InputType.TYPE_CLASS_PHONE);
            searchEditText.setHint("请输入用户手机号");
            // Pre-fills the box with the phone number the caller filtered by.
            if (orderPhone != null && orderPhone.length() > 0) {
                searchEditText.setText(orderPhone);
            }
            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The IME search key counts only when the text is not blank after trimming,
                    // and then goes through the same onClick path as the search icon.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (v != null && v.getText() != null && v.getText().toString().trim().length() > 0) {
                            searchButton.performClick();
                        }
                    }
                    // Returning false lets the default editor-action handling run as well.
                    return false;
                }
            });
            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any edit that leaves the box blank closes the screen. For example, deleting
                    // the last digit or pressing the clear icon (which sets the text to "") calls
                    // finish().
                    if (s == null || s.toString().trim().length() == 0) {
                        finish();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            clearButton = (ImageView) findViewById(R.id.iv_image, true);
            searchButton = (ImageView) findViewById(R.id.iv_search, true);
            cancelTextView = (TextView) findViewById(R.id.tv_cancle, true);
        }
        // The column count follows the number of tabs, 4 here.
        setMaxNumColumn(getSelectTitle().size());
    }

    @Override
    public ArrayList<SelectPageBean> getSelectTitle() {
        // The list is built only on the first call, and later calls return the same four entries.
        // Their order must match getFragment, because index 2 (fault) is the tab initData selects.
        if (selectTitles.size() == 0) {
            // Only the fault tab uses the red colour and the red column indicator.
            SelectPageBean selectPageBean = new SelectPageBean("全部", R.color.order_state_blue, null, new BottomTypeBeen(R.drawable.select_column_blue));
            selectTitles.add(selectPageBean);
            SelectPageBean selectPageBean1 = new SelectPageBean("进行中", R.color.order_state_blue, null, new BottomTypeBeen(R.drawable.select_column_blue));
            selectTitles.add(selectPageBean1);
            SelectPageBean selectPageBean2 = new SelectPageBean("故障", R.color.order_state_color_fault, null, new BottomTypeBeen(R.drawable.select_column_red));
            selectTitles.add(selectPageBean2);
            SelectPageBean selectPageBean3 = new SelectPageBean("已退款", R.color.order_state_blue, null, new BottomTypeBeen(R.drawable.select_column_blue));
            selectTitles.add(selectPageBean3);
        }
        return selectTitles;
    }


    /**
     * Field initializers run before any method is called, so this list exists when setToolBar
     * calls getSelectTitle even though it is declared below.
     */
    ArrayList<SelectPageBean> selectTitles = new ArrayList<>();//筛选的订单状态的list数据
    ArrayList<BaseFragment> fragments = new ArrayList<>();

    @Override
    public ArrayList<BaseFragment> getFragment() {
        // Built once. Types 1–4 line up with the tab order from getSelectTitle.
        if (fragments.size() == 0) {
            addFragment(1);//全部
            addFragment(2);//进行中
            addFragment(3);//故障
            addFragment(4);//已退款
        }
        return fragments;
    }

    private void addFragment(int orderListType) {
        // Each fragment receives the filter values held at creation time. Later changes to these
        // fields do not reach fragments that already exist.
        OrderListFragment orderListFragment = OrderListFragment.getInstance(orderDate, orderPhone, deviceCode, laundruPointName, orderListType, orderCode);
        fragments.add(orderListFragment);
    }

    @Override
    public void setPullFragmentData(int positon, Object date) {

    }

    @Override
    public void initData() {
        if (fragments != null) {
            // Passes 3 for the four tabs, so the pages besides the visible one can stay loaded and
            // receive forwarded results and refresh calls.
            setOffscreenPageLimit(fragments.size() - 1);
        }
        if (requestCode == ApiConstant.FAULT_ORDER_TO_ORDER_LIST) {
            // The fault entry opens on the fault tab. Posting waits until vpFragment has children,
            // and setCurrentItem(2) runs only when more than two page views are attached.
            vpFragment.post(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.I(getTagFrom(OrderManageActivity.this), "requestCode == ApiConstant.FAULT_ORDER_TO_ORDER_LIST=" + (getRequestCodeFrom(OrderManageActivity.this) == ApiConstant.FAULT_ORDER_TO_ORDER_LIST));
                            LogUtil.I(getTagFrom(OrderManageActivity.this), "vpFragment.getChildCount()=" + vpFragment.getChildCount());
                            if (vpFragment.getChildCount() > 2) {
                                vpFragment.setCurrentItem(2);
                            }
                        }
                    });
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.I(TAG, "ACTIVITY---onActivityResult");
        try {
            // Which fragments receive the result depends on the current tab. On tab 0 all four get
            // it. On tab 3 only fragment 0 (all orders) and fragment 3 get it, so the all-orders
            // list stays current as well. Any exception thrown while forwarding is caught and
            // dropped.
            int currentItem = vpFragment.getCurrentItem();
            if (currentItem == 0) {//转发给所有Fragment的onActivityResult()方法
                for (int i = 0; i < fragments.size(); i++) {
                    fragments.get(i).onActivityResult(requestCode, resultCode, data);
                }
            } else {//转发给第一个(全部订单)和currentItem的Fragment的onActivityResult()方法
                // Skips forwarding when the current index has no fragment.
                if (fragments.size() > currentItem) {
                    fragments.get(0).onActivityResult(requestCode, resultCode, data);
                    fragments.get(currentItem).onActivityResult(requestCode, resultCode, data);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                // The length check here does not trim, unlike the IME path. Non-empty text is
                // stored as search history and then all four fragments are refreshed, while empty
                // text only shows a toast.
                if (searchEditText.getText().toString().length() > 0) {
                    SharedPreferencesUtil.saveSearchFaultOrderHistory(searchEditText.getText().toString());
                    for (int i = 0; i < fragments.size(); i++) {
                        fragments.get(i).refeshData();

                    }

                } else {
                    ToastUtil.showShortToast(this, "请输入手机号");
                }
                break;
            case R.id.iv_image:
                searchEditText.setText("");
                break;
            case R.id.tv_cancle:
                LogUtil.I(TAG, "requestCode=" + requestCode);
                if (requestCode == ApiConstant.FAULT_ORDER_TO_ORDER_LIST) {
                    // In the fault entry the request code is returned to the caller as the result
                    // code before closing.
                    setResult(requestCode);
                    finish();
                } else {
                    finish();
                }
                break;
            default:
                // Any other view id is handled by the base class.
                super.onClick(view);
        }
    }

    /**
     * Static accessors read the tag and request code for the logging inside initData's posted
     * Runnable.
     */
    static String getTagFrom(OrderManageActivity activity) {
        return activity.TAG;
    }

    static int getRequestCodeFrom(OrderManageActivity activity) {
        return activity.requestCode;
    }

    @Override
    public void reloadData() {

    }

    @Override
    public IPresenter bindPresenter() {
        return orderManagePresenter;
    }
}
