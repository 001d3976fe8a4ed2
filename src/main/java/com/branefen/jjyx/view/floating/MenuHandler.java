/*
 * Main-looper handler for FloatMenu. It acts on no message codes and serves only to run posted
 * delayed runnables.
 */
package com.branefen.jjyx.view.floating;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MenuHandler extends Handler {
	final FloatMenu menu;

	MenuHandler(FloatMenu menu, Looper looper) {
		super(looper);
		this.menu = menu;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
		}
	}
}
