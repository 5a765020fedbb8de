/*
 * Shows a floating view as an overlay by adding it to the activity window's decor view and placing
 * it with setX/setY relative to an anchor view. showAtLocation places a view given earlier through
 * setView. showSimpleContent inflates a text bubble with a close button and a pointer triangle.
 * Positions are computed inside two nested posts, so both the anchor and the overlay have been
 * laid out first. Only one overlay is tracked in view; the lifecycle methods hide, reshow or
 * remove that one.
 */
package com.galdarix.washcallmanager.mvp.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;

/**
 * 文件描述：自定义弹框
 */
public class PopupView {

    private static final String TAG = "PopupView";
    private View view;
    private Context context;

    public PopupView(Context context) {
        this.context = context;
    }

    /**
     * 隐藏popview
     */
    public void dissmiss() {
        // Only a visible view is removed. After onPause sets it GONE, isShown is false, so this
        // call leaves it attached and keeps the reference.
        if (view != null && view.isShown()) {
            ((ViewGroup) view.getParent()).removeView(view);
            view = null;
        }
    }


    /**
     * 判断是否显示
     *
     * @return 条件不足返回false
     */
    public boolean isShown() {
        // View.isShown also needs every ancestor to be visible and the view to be attached to a
        // window.
        return view != null && view.isShown();
    }

    /**
     * Activity销毁时调用
     */
    public void onDestory() {
        dissmiss();
        // After this, showSimpleContent would inflate with a null context, so no show call should
        // follow.
        context = null;
    }

    /**
     * Activity暂停时调用
     */
    public void onPause() {
        if (view != null) {
            // GONE hides the overlay but leaves it in the decor view for onResume to reveal.
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Activity重新显示的时候调用
     */
    public void onResume() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }


    public void setView(View view) {
        // This only stores the view; a view attached earlier stays in the decor view.
        this.view = view;
    }

    /**
     * @param view 点击控件
     */
    public void show(View view) {
        // BOTTOM | CENTER_HORIZONTAL matches no switch case, so the default branch runs. The
        // overlay's horizontal center lands on the anchor's right edge and its top on the anchor's
        // bottom.
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 相对点击控件显示
     *
     * @param view          点击控件
     * @param gravity       显示位置
     * @param xOffset       X轴偏移量
     * @param yOffset       Y轴偏移量
     */
    public void showAtLocation(final View view, final int gravity, final int xOffset, final int yOffset) {
        // Nothing happens when the anchor's context is not an Activity or no view was set through
        // setView.
        if (view.getContext() instanceof Activity && this.view != null) {
            ViewGroup fl_container = (ViewGroup) ((Activity) view.getContext()).getWindow().getDecorView();
            fl_container.addView(this.view);
            view.post(new Runnable() {
                @Override
                public void run() {
                    // 等弹框自身完成布局后再计算位置
                    PopupView.this.view.post(new Runnable() {
                        @Override
                        public void run() {
                            // Screen coordinates of the anchor are applied directly as the
                            // overlay's X/Y inside the decor view.
                            int[] v_location = new int[2];
                            view.getLocationOnScreen(v_location);
                            int viewShowX;
                            int viewShowY;
                            // The whole gravity value is compared exactly, so combined flags other
                            // than BOTTOM | END fall to the default branch.
                            switch (gravity) {
                                case Gravity.CENTER_HORIZONTAL:
                                    // CENTER_HORIZONTAL puts the overlay's top-left corner at the
                                    // anchor's horizontal center, level with the anchor's top.
                                    viewShowY = v_location[1] + yOffset;
                                    viewShowX = v_location[0] + view.getWidth() / 2 + xOffset;
                                    break;
                                case Gravity.CENTER:
                                    viewShowX = v_location[0] + view.getWidth() / 2 + xOffset;
                                    viewShowY = v_location[1] + view.getHeight() / 2 + yOffset;
                                    break;
                                case Gravity.BOTTOM:
                                    viewShowX = v_location[0] + xOffset;
                                    viewShowY = v_location[1] + view.getHeight() + yOffset;
                                    break;
                                case Gravity.END:
                                    viewShowX = v_location[0] + view.getWidth() + xOffset;
                                    viewShowY = v_location[1] + yOffset;
                                    break;
                                case Gravity.BOTTOM | Gravity.END:
                                    viewShowX = v_location[0] + view.getWidth() + xOffset;
                                    viewShowY = v_location[1] + view.getHeight() + yOffset;
                                    break;
                                default:
                                    viewShowX = v_location[0] + view.getWidth() - PopupView.this.view.getWidth() / 2 + xOffset;
                                    viewShowY = v_location[1] + view.getHeight() + yOffset;
                                    break;
                            }

                            int screenWidth = WindowsUtil.WindowsWidth((Activity) view.getContext());
                            // This clamps the right edge only. For example, with a 1080 screen, a
                            // 300-wide overlay and a computed X of 900, X becomes 780. No left
                            // clamp is applied here.
                            if (viewShowX > screenWidth - PopupView.this.view.getWidth()) {
                                viewShowX = screenWidth - PopupView.this.view.getWidth();
                            }
                            LogUtil.I(TAG, "viewShowX=" + viewShowX + "  viewShowY=" + viewShowY);
                            PopupView.this.view.setX(viewShowX);
                            PopupView.this.view.setY(viewShowY);
                        }
                    });
                }
            });
        }
    }


    /**
     * @param view    点击控件
     * @param content 显示文字内容
     */
    public void showSimpleContent(final View view, String content) {
        // Inflates with the context given to the constructor, not the anchor's.
        final View contentView = View.inflate(context, R.layout.remind_popupview, null);
        TextView tv_popupview_content = (TextView) contentView.findViewById(R.id.tv_content);
        final ImageView iv_top_triangle = (ImageView) contentView.findViewById(R.id.iv_top_triangle);
        final LinearLayout lly_content = (LinearLayout) contentView.findViewById(R.id.lly_content);
        tv_popupview_content.setText(content);

        ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button goes through dissmiss, which also clears the tracked view.
                dissmiss();
            }
        });

        // Any earlier bubble is detached whatever its visibility, so at most one overlay from this
        // object stays attached.
        if (this.view != null && this.view.getParent() != null) {
            ((ViewGroup) this.view.getParent()).removeView(this.view);
        }
        setView(contentView);

        if (view.getContext() instanceof Activity) {
            ViewGroup fl_container = (ViewGroup) ((Activity) view.getContext()).getWindow().getDecorView();
            fl_container.addView(contentView);
            view.post(new Runnable() {
                @Override
                public void run() {
                    // Posting on lly_content means its width has been measured before it is used
                    // below.
                    lly_content.post(() -> {
                        int[] v_location = new int[2];
                        view.getLocationOnScreen(v_location);
                        int centerX = v_location[0] + view.getWidth() / 2;
                        // The bubble's right edge aligns with the anchor's right edge and is then
                        // clamped to [0, screenWidth - width]. For example, an anchor at x=900
                        // that is 100 wide, with a 400-wide bubble, gives 600.
                        int viewShowX = v_location[0] + view.getWidth() - lly_content.getWidth();
                        int viewShowY = v_location[1] + view.getHeight();
                        int screenWidth = WindowsUtil.WindowsWidth((Activity) view.getContext());
                        if (viewShowX > screenWidth - lly_content.getWidth()) {
                            viewShowX = screenWidth - lly_content.getWidth();
                        }
                        // The left clamp runs after the right one, so a bubble wider than the
                        // screen is pinned at 0.
                        if (viewShowX < 0) {
                            viewShowX = 0;
                        }


                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_top_triangle.getLayoutParams();
                        // The triangle's start margin is measured from the bubble's left edge, so
                        // it sits under the anchor's center, shifted left by 11 dp. In the
                        // example, centerX is 950, giving a margin of 350 minus 11 dp in pixels.
                        layoutParams.setMarginStart(centerX - viewShowX - WindowsUtil.dp2px(11));
                        iv_top_triangle.setLayoutParams(layoutParams);

                        contentView.setX(viewShowX);
                        contentView.setY(viewShowY);
                        LogUtil.I(TAG, "v_location[0]=" + v_location[0] + "    viewShowX=" + viewShowX + "   centerX=" + centerX + "   layoutParams.getX=" + layoutParams.getMarginStart());
                    });
                }
            });
        }
    }
}
