/*
 * Delayed runnable that sends message 2, which begins the first step of the edge snap.
 */
package com.branefen.jjyx.view.floating;

class MoveStepTask implements Runnable {
	final FloatView view;

	MoveStepTask(FloatView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.handler.sendEmptyMessage(2);
	}
}
