/*
 * Runs on the timer's Handler thread and turns each message sent by CountdownTicker into a
 * listener call, reading the remaining milliseconds from msg.what.
 */
package com.branefen.jjyx.utils;

import android.os.Handler;
import android.os.Message;

class CountdownMessageCallback implements Handler.Callback {
    final CountdownTimer timer;

    CountdownMessageCallback(CountdownTimer timer) {
        this.timer = timer;
    }

    public boolean handleMessage(Message msg) {
        long duration = msg.what;
        // Zero or negative remaining time fires onFinish; finished is set to true only when a
        // listener exists.
        if (duration <= 0) {
            if (timer.listener != null) {
                timer.finished = true;
                timer.listener.onFinish();
            }
        } else {
            if (timer.listener != null) {
                timer.listener.onTick(duration);
            }
        }
        // Returning false lets the Handler also run its own handleMessage, which is empty for a
        // plain Handler.
        return false;
    }
}
