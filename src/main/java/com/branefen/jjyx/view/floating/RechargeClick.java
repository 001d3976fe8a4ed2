/*
 * Menu recharge item: each click builds a new intent for PayActivity with the int extra
 * intent_type 4 and starts it from the menu's activity. No flags are added, so it opens in that
 * activity's task.
 */
package com.branefen.jjyx.view.floating;

import android.content.Intent;
import android.view.View;

import com.branefen.jjyx.activity.PayActivity;

class RechargeClick implements View.OnClickListener {
	final FloatMenu menu;

	RechargeClick(FloatMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("intent_type", 4);
		intent.setClass(menu.activity, PayActivity.class);
		menu.activity.startActivity(intent);
	}
}
