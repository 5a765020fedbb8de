/*
 * A lazily created singleton that keeps one PopTextView popup open at a time and closes it after a
 * countdown. showPop dismisses the popups of previously tracked views and tracks the new view. It
 * points the handler at that view through a SoftReference and calls handleMessage directly. That
 * opens the popup and starts a one-second chain of countdown messages on the handler's thread,
 * which dismisses the popup when the count reaches zero.
 */
package com.galdarix.washcallmanager.mvp.view.customView.textview.poptextview;

import android.os.Handler;
import android.os.Message;

import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * @Description: PopView的展示管理器，
 */
public class PopupTextviewManager {
    private static PopupTextviewManager popupTextviewManager;
    private ArrayList<PopTextView> popTextViews = new ArrayList<>();
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the manager, so
     * delayed messages run on that thread.
     */
    private MyHandler myHandler = new MyHandler();

    /**
     * Created on the first call. The same instance is returned afterwards.
     */
    public static PopupTextviewManager getInstance() {
        if (popupTextviewManager == null) {
            popupTextviewManager = new PopupTextviewManager();
        }
        return popupTextviewManager;
    }

    /**
     * Only the most recently shown view is kept. Each earlier
     * view with a cut text has its popup dismissed first.
     */
    public void showPop(PopTextView view) {
        for (int i = 0; i < popTextViews.size(); i++) {
            // A failure on one tracked view is logged and skipped, so the remaining views are
            // still dismissed.
            try {
                if (popTextViews.get(i).isShowPop()) {
                    popTextViews.get(i).dismissPopupWindow();
                }
            } catch (Exception e) {
                LogUtil.I("PopupTextviewManager", "PopupTextviewManager is error in showPop method");
            }
        }
        // After this step the list holds only the newly shown view.
        popTextViews.clear();
        popTextViews.add(view);
        Message message = new Message();
        message.what = Popmsg_Run;
        message.obj = view.getText().toString();
        if (myHandler == null) {
            myHandler = new MyHandler();
        }
        myHandler.setSoftReference(view);
        // Called directly rather than sent, so the popup opens synchronously on the caller's
        // thread.
        myHandler.handleMessage(message);
    }

    private final static int Popmsg_Run = 1;
    private final static int Popmsg_KillDown = 2;

    private static class MyHandler extends Handler {
        private final int Countdown = 3;
        private SoftReference<PopTextView> softReference;

        public MyHandler() {
            super();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Popmsg_Run:
                    if (softReference.get().getContext() != null) {
                        softReference.get().showPopOfText(softReference.get().getContext(), softReference.get());
                        Message message = new Message();
                        message.what = Popmsg_KillDown;
                        message.arg1 = Countdown;
                        // Drops any pending countdown, so a new show restarts the count instead of
                        // running two chains.
                        removeMessages(Popmsg_KillDown);
                        sendMessageDelayed(message, 1000);
                    }
                    break;
                case Popmsg_KillDown:
                    //倒计时结束后关闭弹窗
                    if (softReference.get().isShowingOfPopupWindow()) {
                        int kilSecond = msg.arg1;
                        // Starting from 3, messages carry 3, 2, 1 and 0, one second apart. The
                        // popup is therefore dismissed about four seconds after it opens.
                        if (kilSecond == 0) {
                            removeMessages(Popmsg_KillDown);
                            softReference.get().dismissPopupWindow();
                        } else {
                            kilSecond--;
                            Message message = new Message();
                            message.what = Popmsg_KillDown;
                            message.arg1 = kilSecond;
                            sendMessageDelayed(message, 1000);
                        }
                    }
                    break;
            }
        }

        public void setSoftReference(PopTextView popTextView) {
            softReference = new SoftReference<>(popTextView);
        }
    }
}
