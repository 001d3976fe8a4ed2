package com.branefen.jjyx.utils;

import android.os.Handler;

public class CountdownTimer {
    Handler handler;
    long remainingMillis;
    public boolean finished = true;
    CountdownListener listener;
    long intervalMillis;
    Runnable tickTask = new CountdownTicker(this);
    private long totalMillis;

    public CountdownTimer(long mMilliseconds, long mTickerMilliseconds, CountdownListener mUpdateListener) {
        this.listener = mUpdateListener;
        this.totalMillis = remainingMillis = mMilliseconds;
        intervalMillis = mTickerMilliseconds;
        if (handler == null) {
            handler = new Handler(new CountdownMessageCallback(this));
        }
    }

    public CountdownTimer(long mMilliseconds, long mTickerMilliseconds) {
        totalMillis = mMilliseconds;
        intervalMillis = mTickerMilliseconds;
        remainingMillis = totalMillis;
        if (handler == null) {
            handler = new Handler(new CountdownMessageCallback(this));
        }
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void resumeFrom(long mSyncTime) {
        if (System.currentTimeMillis() - mSyncTime < totalMillis) {
            remainingMillis = totalMillis
                    - (System.currentTimeMillis() - mSyncTime);
            handler.removeCallbacks(tickTask);
            handler.postDelayed(tickTask, 0);
            finished = false;
            if (listener != null)
                listener.onStart();
        }
    }

    /**
     * 启动计时
     */
    public void start() {
        remainingMillis = totalMillis;
        finished = false;
        handler.removeCallbacks(tickTask);
        handler.postDelayed(tickTask, 0);
        if (listener != null)
            listener.onStart();
    }

    /**
     * 结束计时
     *
     * @return return end system time
     */
    public long stop() {
        handler.removeCallbacks(tickTask);
        return System.currentTimeMillis();
    }

}
