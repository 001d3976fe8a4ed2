/*
 * Tuck animation loop: each run lowers animPosition by slideStep and sends message 4, whose arg1
 * the handler turns into a margin. It reposts itself after slideDelay while the position is still
 * above 0.
 */
package com.branefen.jjyx.view.floating;

import android.os.Message;

class SlideRunnable implements Runnable {
	final FloatView view;

	SlideRunnable(FloatView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.animPosition = view.animPosition - view.slideStep;
		Message msg = view.handler.obtainMessage(4,
				(int) view.animPosition, (int) view.animPosition);
		view.handler.sendMessage(msg);
		if (view.animPosition > 0) {
			view.handler.postDelayed(this, view.slideDelay);
		}
	}
}
