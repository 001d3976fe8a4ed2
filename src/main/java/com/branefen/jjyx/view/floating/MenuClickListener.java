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
		menu.visibleNow = menu.floatView.isVisibleNow();
		menu.rightSide = menu.prefs.isRight();
		if (menu.visibleNow) {
			menu.toggleDelay = 100;
		} else {
			menu.toggleDelay = 20;
		}
		// Reset right after the delay is chosen, so visibleNow holds the visibility only inside this
		// method.
		menu.visibleNow = false;
		menu.handler.postDelayed(new DelayedToggleTask(this), menu.toggleDelay);
	}
}
