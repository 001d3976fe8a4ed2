package com.branefen.jjyx.view.floating;

import android.view.View;

class MenuClickListener extends ThrottledClickListener {
	final FloatMenu menu;

	MenuClickListener(FloatMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onThrottledClick(View v) {
		// visibleNow is set only after a right-side slide. In that case the toggle waits 100 ms
		// instead of 20.
		menu.loggedIn = menu.floatView.isVisibleNow();
		menu.rightSide = menu.prefs.isRight();
		if (menu.loggedIn) {
			menu.menuOffset = 100;
		} else {
			menu.menuOffset = 20;
		}
		// Reset right after the delay is chosen, so loggedIn holds the visibility only inside this
		// method.
		menu.loggedIn = false;
		menu.handler.postDelayed(new DelayedToggleTask(this), menu.menuOffset);
	}
}
