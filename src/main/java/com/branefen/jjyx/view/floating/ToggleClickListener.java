/*
 * Throttled click that closes the menu popup at once. After 200 ms on the menu handler, it runs
 * HideMenuTask to remove the expanded icon and restart the idle timer.
 */
package com.branefen.jjyx.view.floating;

import android.view.View;

class ToggleClickListener extends ThrottledClickListener {
	final DelayedToggleTask owner;

	ToggleClickListener(DelayedToggleTask owner) {
		this.owner = owner;
	}

	@Override
	public void onThrottledClick(View v) {
		owner.listener.menu.dismissPopup();
		owner.listener.menu.handler.postDelayed(new HideMenuTask(this), 200);
	}
}
