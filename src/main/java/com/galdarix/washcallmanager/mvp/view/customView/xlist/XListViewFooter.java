/*
 * The load-more footer row used by XListView: a horizontal content row with a small spinner and a
 * hint text, inside a vertical wrapper. setState picks the hint and shows the spinner only while
 * loading. The content row's bottom margin is the stretch XListView changes during a pull, and
 * hide and show collapse or restore the row.
 */
package com.galdarix.washcallmanager.mvp.view.customView.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 文件描述：自定义footview（上拉加载更多）
 */
public class XListViewFooter extends LinearLayout {
    /**
     * State codes for setState; any value other than 1 to 3 shows the normal hint.
     */
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;
    public final static int STATE_NO_MORE = 3;

    private LinearLayout mContentView;
    private ProgressBar mProgressBar;
    private TextView mHintView;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        // 12dp of padding above and below the content row; dp rounds to the nearest pixel, so at
        // density 1.5 this is 18px.
        int padding = dp(context, 12);
        // 内容布局：进度条 + 提示文字，底部外边距随上拉距离变化
        mContentView = new LinearLayout(context);
        mContentView.setOrientation(HORIZONTAL);
        mContentView.setGravity(Gravity.CENTER);
        mContentView.setPadding(0, padding, 0, padding);

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(View.GONE);
        mContentView.addView(mProgressBar, new LayoutParams(dp(context, 20), dp(context, 20)));

        mHintView = new TextView(context);
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mHintView.setPadding(dp(context, 8), 0, 0, 0);
        mContentView.addView(mHintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starts in the normal state with the spinner hidden.
        setState(STATE_NORMAL);
    }

    public void setState(int state) {
        mProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        switch (state) {
            case STATE_READY:
                mHintView.setText("松开载入更多");
                break;
            case STATE_LOADING:
                mHintView.setText("正在加载...");
                break;
            case STATE_NO_MORE:
                mHintView.setText("没有更多数据了");
                break;
            default:
                mHintView.setText("查看更多");
                break;
        }
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored, leaving the previous margin in place.
        if (height < 0) return;
        // mContentView was added with LinearLayout.LayoutParams, so this cast holds.
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * 隐藏：内容高度置0，列表底部不再留出加载区域
     */
    public void hide() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = 0;
        mContentView.setLayoutParams(lp);
        mContentView.setVisibility(View.GONE);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // show undoes hide by restoring wrap-content height and visibility; the bottom margin is
        // left as it was.
        lp.height = LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
        mContentView.setVisibility(View.VISIBLE);
    }

    private static int dp(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
