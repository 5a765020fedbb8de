/*
 * Shows a withdrawable balance and a running total under a collapsing app bar, where two toolbars
 * crossfade and tint as it scrolls. initView looks up the views and creates the single fragment.
 * initData then puts that fragment into the pager and calls getData, whose presenter callback
 * fills in the amounts, sets payStatus and enables or dims the withdraw button. On a withdraw tap,
 * payStatus picks between the apply screen, which is started for a result, and the payment prompt.
 * initView must run before initData, because initData uses firstFragment and vpList.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.withdrawal_of_funds;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.withdrawal_of_funds.BlankFirstPageData;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.constant.H5Constant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.exception.NullCheckedException;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.withdrawal_of_funds.FirstPageWithdrawalOfFundsPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;
import com.galdarix.washcallmanager.mvp.view.customView.NoScrollViewPagerAPP;
import com.galdarix.washcallmanager.mvp.view.dialog.DialogUtil;
import com.galdarix.washcallmanager.mvp.view.fragment.withdrawal_of_funds.BlankFragment;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

public class WithDrawalOfFundsActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {
    private static String TAG = "WithDrawalOfFundsActivity";
    private AppBarLayout appBar;
    private View toolbarOpen;
    private View bgToolbarOpen;
    private View toolbarClose;
    private View bgToolbarClose;
    private View bgContent;
    private ImageView ivBackImageOpen;
    private ImageView ivBackImageClose;
    private TextView tvInstructionClose;
    private TextView tvInstructionOpen;
    private TextView tvMoney;
    private TextView tvTotalMoney;
    private NoScrollViewPagerAPP vpList;
    private TextView btTixian;
    private LinearLayout llyAccTo;
    /**
     * Inflated once in initView and passed again to each dialog that showDialog creates, so its
     * texts and button listener are shared.
     */
    View popDialogView;

    private TextView showMessage;
    private TextView showBtn;

    ArrayList<RadioButton> radioButtons = new ArrayList<>();
    BlankFragment firstFragment;
    ArrayList<BlankFragment> fragments = new ArrayList<>();
    /**
     * Holds the builder from the latest showDialog call so show_btn can dismiss it; it stays null
     * until a dialog is first created successfully.
     */
    private DialogUtil.Builder dialogUtil;
    private FirstPageWithdrawalOfFundsPresenter firstPageWithdrawalOfFundsPresenter;

    @Override
    public IPresenter bindPresenter() {
        // Created lazily so that repeated calls return the same presenter, which getData later
        // uses.
        if (firstPageWithdrawalOfFundsPresenter == null) {
            firstPageWithdrawalOfFundsPresenter = new FirstPageWithdrawalOfFundsPresenter();
        }
        return firstPageWithdrawalOfFundsPresenter;
    }

    /**
     * Enables the button only when the amount parses to a number above zero, e.g. "12.50" gives
     * 12.5, so full opacity and a click listener. "0", negative values, empty or non-numeric text
     * and null dim it to 0.6 and drop the listener, so taps do nothing.
     */
    public void changeTixianButton(String money) {
        try {
            if (Double.parseDouble(money) > 0) {
                btTixian.setOnClickListener(this);
                btTixian.setAlpha(1);
            } else {
                btTixian.setAlpha((float) 0.6);
                btTixian.setOnClickListener(null);
            }
        } catch (Exception e) {
            btTixian.setAlpha((float) 0.6);
            btTixian.setOnClickListener(null);
        }
    }

    public void getData() {
        firstPageWithdrawalOfFundsPresenter.getblankFirstPageData(new BaseNetWorkInterface<BaseData<BlankFirstPageData>>() {
            @Override
            public void failed(Exception exception) {
                // On a network failure the button is disabled and the NOT_NETWORK state is shown.
                changeTixianButton("0");
                dataStute(null, NOT_NETWORK);
            }

            @Override
            public void success(BaseData<BlankFirstPageData> baseData) {
                // Counts as success only when the return code matches and data is present;
                // anything else shows NOT_DATA and toasts the server's message.
                if (NetworkResultCode.SUCCESS_NETWORK.equals(baseData.getRetCode()) && baseData.getData() != null) {
                    // payStatus 0 sends withdraw taps to the apply screen, and 1 sends them to the
                    // payment prompt.
                    if (baseData.getData().isSimPayedOrNo()) {
                        payStatus = 0;
                    } else {
                        payStatus = 1;
                    }
                    dataStute(null, -1);
                    tvMoney.setText(baseData.getData().getUnsettledAccount());
                    tvTotalMoney.setText(baseData.getData().getCheckAmount());
                    // The button follows the unsettled amount shown in tvMoney, not the check
                    // amount.
                    changeTixianButton(baseData.getData().getUnsettledAccount());
                } else {
                    changeTixianButton("0");
                    dataStute(null, NOT_DATA);
                    ToastUtil.showShortToast(WithDrawalOfFundsActivity.this, baseData.getRetInfo());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_with_drawal_of_funds;
    }

    @Override
    public void initData() {
        // Cleared first so that calling initData again does not stack duplicate fragments; the
        // list then holds just the fragment made in initView.
        fragments.clear();
        fragments.add(firstFragment);

        vpList.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                // An out-of-range position falls back to the first fragment instead of throwing.
                if (fragments.size() > position) {
                    return fragments.get(position);
                }
                return fragments.get(0);
            }
        });
        getData();
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void initView(LayoutInflater inflater) {

        appBar = findViewById(R.id.app_bar_layout);
        toolbarOpen = findViewById(R.id.include_drawal_toolbar_open);
        bgToolbarOpen = findViewById(R.id.bg_toolbar_open);
        toolbarClose = findViewById(R.id.include_drawal_toolbar_close);
        bgToolbarClose = findViewById(R.id.bg_toolbar_close);
        bgContent = findViewById(R.id.bg_content);
        // 监听appbar是否收缩
        appBar.addOnOffsetChangedListener(this);
        // The ids looked up with true are the ones handled in onClick.
        ivBackImageOpen = findViewById(R.id.iv_back_image_open, true);
        ivBackImageClose = findViewById(R.id.iv_back_image_close, true);
        tvInstructionClose = findViewById(R.id.tv_instructions_close, true);
        tvInstructionOpen = findViewById(R.id.tv_instructions_open, true);
        tvMoney = findViewById(R.id.tv_money);
        tvTotalMoney = findViewById(R.id.tv_total_money);
        btTixian = findViewById(R.id.bt_tixian, true);
        llyAccTo = findViewById(R.id.lly_acc_to, true);
        popDialogView = View.inflate(this, R.layout.show_pop_dialog, null);
        showMessage = popDialogView.findViewById(R.id.show_message);
        showBtn = popDialogView.findViewById(R.id.show_btn);
        // Set directly because this button lives in the dialog layout, not in the activity's
        // content.
        showBtn.setOnClickListener(this);

        View reload = findViewById(R.id.utiles_reload_the);
        View noData = findViewById(R.id.utiles_temporarily_no_data);
        findViewById(R.id.reload_btn, true);
        addDefultView(reload, noData);

        vpList = findViewById(R.id.vp_list);
        // Keeps at most one page on each side alive off screen.
        vpList.setOffscreenPageLimit(1);
        firstFragment = BlankFragment.getExample(0);
    }

    /**
     * Stays -1 until a successful response, and -1 matches neither case in onClick, so a withdraw
     * tap before then starts nothing.
     */
    int payStatus = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any child returning WITHDRAWAL_OF_FUNDS_RESULT_CODE
        // closes this screen too.
        if (ApiConstant.WITHDRAWAL_OF_FUNDS_RESULT_CODE == resultCode) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_tixian://提现
                switch (payStatus) {
                    case 0:
                        startActivityForResult(new Intent(WithDrawalOfFundsActivity.this, ApplyWithDrawalFundsActivity.class), ApiConstant.WITHDRAWAL_OF_FUNDS_REQUEST_CODE);
                        break;
                    case 1:
                        startActivity(new Intent(this, PromptPaymentActivity.class));
                        break;
                }
                break;
            // Falls through, so both back icons call onPageBack.
            case R.id.iv_back_image_open://退出

            case R.id.iv_back_image_close:
                onPageBack();
                break;
            case R.id.lly_acc_to://提现金额总计
                showDialog();
                break;
            case R.id.tv_instructions_open://规则说明
            case R.id.tv_instructions_close:
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.ZJTXGZSM_66.getId_(), null);
                Intent intent = new Intent(WithDrawalOfFundsActivity.this, WebActivity.class);
                intent.putExtra("title", "规则说明");
                intent.putExtra("url_file", H5Constant.WITHDRAWAL_RULE);
                startActivity(intent);
                break;
            // Refetches the amounts and asks every non-null fragment to refresh its own data.
            case R.id.reload_btn:
                getData();
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) != null)
                        fragments.get(i).refeshData();
                }
                break;
            case R.id.show_btn:
                if (dialogUtil != null)
                    dialogUtil.dismiss();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in initView so the app bar no longer calls back into this
        // activity after it is destroyed.
        appBar.removeOnOffsetChangedListener(this);
        TAG = null;
    }

    /* 修改透明Toolbar */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is 0 when the bar is fully expanded and grows negative as it collapses; abs
        // turns it into the distance scrolled.
        verticalOffset = Math.abs(verticalOffset);
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        // Integer midpoint of the scroll range: the open toolbar shows up to it and the closed
        // toolbar shows past it.
        int k = totalScrollRange / 2; //取一半
        //根据ToolBar的变化,改变内部View的透明度以及改变状态栏的颜色变化
        if (verticalOffset <= k) {
            toolbarOpen.setVisibility(View.VISIBLE);
            toolbarClose.setVisibility(View.GONE);
            // The open toolbar's alpha rises from 0 to 255 over the first half. With a range of
            // 400, k is 200, and an offset of 100 gives 100/200*255 = 127.
            int a = (int) (verticalOffset / (float) k * 0xff);
            bgToolbarOpen.setBackgroundColor(Color.argb(a, 111, 167, 252));
            initWindow(R.color.app_back_4287ED);
        } else {
            toolbarClose.setVisibility(View.VISIBLE);
            toolbarOpen.setVisibility(View.GONE);
            // The closed toolbar's alpha falls from 255 at the midpoint to 0 when fully collapsed.
            // With a range of 400, an offset of 300 gives (400-300)/200*255 = 127.
            int a = (int) ((totalScrollRange - verticalOffset) / (float) k * 0xff);
            bgToolbarClose.setBackgroundColor(Color.argb(a, 111, 167, 252));
            initWindow(R.color.app_back_6FA7FC);
        }
        // The content background fades in linearly over the whole range, so an offset of 100 out
        // of 400 gives an alpha of 63.
        int a = (int) (verticalOffset / (float) totalScrollRange * 0xff);
        bgContent.setBackgroundColor(Color.argb(a, 111, 167, 252));

    }

    /**
     * 选中某一按钮
     *
     * @param type 选中项
     */
    public void selectButton(int type) {
        // Checks the button at index type with white text and unchecks the rest with blue text; a
        // type outside the list leaves every button unchecked.
        for (int i = 0; i < radioButtons.size(); i++) {
            if (i == type) {
                radioButtons.get(i).setChecked(true);
                radioButtons.get(i).setTextColor(getResources().getColor(R.color.whit));
            } else {
                radioButtons.get(i).setChecked(false);
                radioButtons.get(i).setTextColor(getResources().getColor(R.color.app_blue));
            }
        }

    }

    /**
     * 显示某一Fragment
     *
     * @param index 页面下标
     */
    public void setCurrentItem(int index) {
        // Ignores an index at or beyond the fragment count; with one fragment, only 0 moves the
        // pager.
        if (fragments.size() > index) {
            vpList.setCurrentItem(index);
        }
    }


    public void showDialog() {
        showMessage.setText("历史累计提现金额总计");
        showBtn.setText("知道了");
        try {
            // If creation throws NullCheckedException it is only logged, and dialogUtil keeps its
            // previous value, which may be null.
            dialogUtil = DialogUtil.creatAlertDialog(this, popDialogView);
        } catch (NullCheckedException e) {
            e.printStackTrace();
        }
    }
}
