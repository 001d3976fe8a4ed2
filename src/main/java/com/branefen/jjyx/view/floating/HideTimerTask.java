/*
 * Timer-thread task for the idle delay. It posts message 0 to dim the icon unless a finger is down
 * or the timer was cancelled.
 */
package com.branefen.jjyx.view.floating;

import java.util.TimerTask;

class HideTimerTask extends TimerTask {
	final FloatView view;

	HideTimerTask(FloatView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (!view.touching && !view.hideTimerCancelled) {
			view.handler.sendEmptyMessage(0);
		}
	}
}
