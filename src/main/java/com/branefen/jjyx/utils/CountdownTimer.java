/*
 * Counts down a fixed duration in steps of intervalMillis through a Handler bound to the
 * constructing thread's Looper. start or resumeFrom posts the shared CountdownTicker, which
 * subtracts one interval per run and sends what remains as a message. CountdownMessageCallback
 * turns those messages into listener calls and sets finished when time is up. stop only removes
 * pending ticks, so finished stays false and onFinish is not called.
 */
package com.branefen.jjyx.utils;

import android.os.Handler;

public class CountdownTimer {
    Handler handler;
    long remainingMillis;
    /**
     * Starts true, so a timer that was never started reads as finished; start and resumeFrom clear
     * it.
     */
    public boolean finished = true;
    CountdownListener listener;
    long intervalMillis;
    /**
     * A single shared instance lets removeCallbacks cancel exactly the pending tick before a
     * restart.
     */
    Runnable tickTask = new CountdownTicker(this);
    private long totalMillis;

    public CountdownTimer(long totalMillis, long intervalMillis, CountdownListener listener) {
        this.listener = listener;
        this.totalMillis = remainingMillis = totalMillis;
        this.intervalMillis = intervalMillis;
        // In a new object the handler is always null here, so a Handler is always created. It
        // binds to the calling thread's Looper, so the constructor must run on a thread that has
        // one.
        if (handler == null) {
            handler = new Handler(new CountdownMessageCallback(this));
        }
    }

    /**
     * Leaves listener null, so ticks and the finish produce no callbacks until setListener is
     * called.
     */
    public CountdownTimer(long totalMillis, long intervalMillis) {
        this.totalMillis = totalMillis;
        this.intervalMillis = intervalMillis;
        remainingMillis = totalMillis;
        if (handler == null) {
            handler = new Handler(new CountdownMessageCallback(this));
        }
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void resumeFrom(long syncTime) {
        // Continues a countdown that began at syncTime, in epoch milliseconds. Example: with total
        // 60000 and 15000 already elapsed, remaining becomes 45000, and the first tick immediately
        // subtracts one interval. If the full duration has already passed, nothing happens and no
        // callback fires.
        if (System.currentTimeMillis() - syncTime < totalMillis) {
            remainingMillis = totalMillis
                    - (System.currentTimeMillis() - syncTime);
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
        // Removing any pending tick first keeps a restart from running two tick chains at once.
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
        // Cancels only future ticks; a message already queued is still delivered.
        handler.removeCallbacks(tickTask);
        return System.currentTimeMillis();
    }

}
