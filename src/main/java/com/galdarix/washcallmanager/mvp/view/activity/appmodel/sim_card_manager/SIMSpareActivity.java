/*
 * Collects a free-text reason for a spare SIM card request and passes it on to the edit-info
 * screen. The submit button has a click listener and active styling only while the trimmed reason
 * is non-empty. Submitting starts SIMApplyInvildEditInfoActivity with the typed text, and any
 * result returned from it closes this screen.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

/**
 * Description: 备用卡申请
 */
public class SIMSpareActivity extends BaseActivity {
    Toolbar toolbar;
    private EditText rtReason;
    private TextView tvCountTextLength;
    private TextView tvSubmit;



    @Override
    public IPresenter bindPresenter() {
        // No presenter is bound, so this screen makes no requests of its own.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sim_spare;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = findViewById(R.id.toolbar);
        setTitle("SIM卡备用申请");
        rtReason = findViewById(R.id.rt_reason);
        tvCountTextLength = findViewById(R.id.tv_count_text_length);
        tvSubmit = (TextView) findViewById(R.id.tv_submit, true);
        // The submit button starts with no listener, so tapping it does nothing until a reason is
        // typed.
        tvSubmit.setOnClickListener(null);
        rtReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the raw length, spaces included. For example, "  ab" shows
                // 4/100 while the check below sees 2 characters.
                tvCountTextLength.setText(s.length() + "/100");
                // Text made only of whitespace keeps the button inert and gray.
                if (s.toString().trim().length() > 0) {
                    tvSubmit.setOnClickListener(SIMSpareActivity.this);
                    tvSubmit.setTextColor(getColor(R.color.white));
                    tvSubmit.setBackground(getResources().getDrawable(R.drawable.sp_bg_blue_25, null));
                } else {
                    tvSubmit.setOnClickListener(null);
                    tvSubmit.setTextColor(getColor(R.color.app_zhexian_bbbbbb));
                    tvSubmit.setBackground(getResources().getDrawable(R.drawable.sp_bg_dddddd_25, null));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes on any returned result, including a cancel, whatever the request or result
        // code.
        SIMSpareActivity.this.finish();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                if (rtReason != null && rtReason.getText() != null) {
                    // Passes the untrimmed text, so any leading or trailing spaces reach the next
                    // screen.
                    SIMApplyInvildEditInfoActivity.startToApplySpareCardEdit(this,rtReason.getText().toString(), 1);
                }
                break;
        }
    }
}
