/*
 * Timer-thread task that posts message 1 to the view's main-thread handler unless the fade timer
 * was cancelled.
 */
package com.branefen.jjyx.view.floating;

import java.util.TimerTask;

class FadeTimerTask extends TimerTask {
	final FloatView view;

	FadeTimerTask(FloatView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (!view.fadeTimerCancelled) {
			view.handler.sendEmptyMessage(1);
		}
	}
}
