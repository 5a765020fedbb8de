/*
 * A menu screen that routes taps on five text entries to other invoice screens and to a web page
 * about invoicing. It loads no data and has no presenter, so bindPresenter returns null and
 * initData is empty.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.invoice_manager;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.constant.H5Constant;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

public class OpenInvoiceActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView tvtvServiceFees;
    private TextView tvWithdrawal;
    private TextView tvLookUp;
    private TextView tvInvoiceHistory;
    private TextView tvMake;

    public static void startOpenInvoiceActivity(Context context) {
        Intent intent = new Intent(context, OpenInvoiceActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_invoice;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = findViewById(R.id.toolbar);
        setToolbarTitleWithView("开具发票", 1, null);

        // Each entry is looked up with the true flag, the form used for every id that onClick
        // handles; the stored fields are not read again.
        tvtvServiceFees = findViewById(R.id.tv_service_fees, true);
        tvWithdrawal = findViewById(R.id.tv_withdrawal, true);
        tvLookUp = findViewById(R.id.tv_look_up, true);
        tvInvoiceHistory = findViewById(R.id.tv_invoice_history, true);
        tvMake = findViewById(R.id.tv_make, true);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tv_service_fees:
                // Service fees and withdrawal open the same screen, told apart only by the string
                // "1" or "2".
                ComMunicaTionServiceFeesActivity.startComMunicaTionServiceFeesActivity(this, "1");
                break;
            case R.id.tv_withdrawal:
                ComMunicaTionServiceFeesActivity.startComMunicaTionServiceFeesActivity(this, "2");
                break;
            case R.id.tv_look_up:
                // The title and history screens are started with only a context.
                LookUpInvoiceActivity.startLookUpInvoiceActivity(this);
                break;
            case R.id.tv_invoice_history:
                HistoryInvoiceActivity.startHistoryInvoiceActivity(OpenInvoiceActivity.this);
                break;
            case R.id.tv_make:
                // Opens the web screen with a fixed title and the H5Constant page address.
                WebActivity.startWebActivity(this, "开票说明", H5Constant.APPLY_INVOICE_RULE);
                break;
        }
    }

    @Override
    public IPresenter bindPresenter() {
        return null;
    }
}
