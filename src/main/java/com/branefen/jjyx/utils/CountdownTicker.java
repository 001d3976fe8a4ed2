/*
 * Advances a CountdownTimer by one interval, sends the new remaining time to its handler, and
 * reposts itself until the time is used up.
 */
package com.branefen.jjyx.utils;

class CountdownTicker implements Runnable {
    final CountdownTimer timer;

    CountdownTicker(CountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        // Example: with total 3000 and interval 1000 the messages are 2000, 1000 and 0. With total
        // 2500 they are 1500, 500 and -500, and the last one triggers onFinish.
        timer.remainingMillis -= timer.intervalMillis;
        timer.handler.sendEmptyMessage((int) timer.remainingMillis);
        if (timer.remainingMillis > 0) {
            timer.handler.postDelayed(this, timer.intervalMillis);
        }
    }
}
