/*
 * Click handler for the float menu's account entry. It starts an activity from the FloatMenu's
 * activity and picks the target screen from the menu's userType at the moment of the click.
 */
package com.branefen.jjyx.view.floating;

import android.content.Intent;
import android.view.View;

import com.branefen.jjyx.activity.ContainerActivity;
import com.branefen.jjyx.activity.PayActivity;

class AccountClick implements View.OnClickListener {
	/**
	 * Shared with the other menu listeners; it supplies both the activity to start from and the
	 * userType that picks the target.
	 */
	final FloatMenu menu;

	AccountClick(FloatMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		// userType is read at click time, so setUserType changes the target without rebuilding
		// listeners. 0 opens ContainerActivity with type 14. Any other value opens PayActivity
		// with type 7.
		if(menu.userType == 0){
			Intent intent = new Intent();
			intent.putExtra("intent_type", 14);
			intent.setClass(menu.activity, ContainerActivity.class);
			menu.activity.startActivity(intent);
		}else{
			Intent intent = new Intent();
			intent.putExtra("intent_type", 7);
			intent.setClass(menu.activity, PayActivity.class);
			menu.activity.startActivity(intent);
		}
	}
}
