/*
 * Base click listener that forwards to onThrottledClick only when more than CLICK_INTERVAL_MS has
 * passed since the last accepted click. Clicks inside that interval are dropped.
 */
package com.branefen.jjyx.view.floating;

import android.view.View;

import java.util.Calendar;

/**
 * 连续点击时间间隔小于指定时间则对第一次有效
 */
public abstract class ThrottledClickListener implements View.OnClickListener {

	public static final int CLICK_INTERVAL_MS = 1000;
	private long lastClickTime = 0;

	public abstract void onThrottledClick(View v);

	@Override
	public void onClick(View v) {
		// Uses wall-clock time. Clicks exactly 1000 ms apart count as one, since the gap must
		// exceed the interval.
		long now = Calendar.getInstance().getTimeInMillis();
		if (now - lastClickTime > CLICK_INTERVAL_MS) {
			lastClickTime = now;
			onThrottledClick(v);
		}
	}
}
