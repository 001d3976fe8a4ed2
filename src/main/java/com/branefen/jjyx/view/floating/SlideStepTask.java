/*
 * Runnable reposted by message 2 that sends message 2 again for the next snap step.
 */
package com.branefen.jjyx.view.floating;

class SlideStepTask implements Runnable {
	final FloatViewHandler handler;

	SlideStepTask(FloatViewHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.view.handler.sendEmptyMessage(2);
	}
}
