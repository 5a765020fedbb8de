/*
 * Counts down on the handler's thread by reposting a single Runnable every second and decrementing
 * the shared time field between ticks.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.os.Handler;

/**
 * 验证码倒计时：每秒向handler发一条 what=0 的消息，obj为剩余秒数（Integer，从time开始，到1为止），
 * 结束时发 what=2。time不大于0时直接发 what=2。
 * 计时挂在handler所在的线程上（一般是主线程）。
 */
public class TimerUtil {

    private final Handler handler;
    private int time;

    public TimerUtil(Handler handler, int time) {
        this.handler = handler;
        this.time = time;
    }

    /**
     * Each call posts a new chain of ticks that shares the same counter, so call it once per
     * countdown.
     */
    public void startTimer() {
        handler.post(tick);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (time > 0) {
                // With time 3, the messages carry 3, 2 and 1 one second apart, and what=2 follows
                // one second after 1.
                handler.obtainMessage(0, time).sendToTarget();
                time--;
                handler.postDelayed(this, 1000);
            } else {
                handler.sendEmptyMessage(2);
            }
        }
    };
}
