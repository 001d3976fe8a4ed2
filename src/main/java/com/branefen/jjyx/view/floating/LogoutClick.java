/*
 * Click handler for the float menu's logout entry. Every click opens ContainerActivity, and the
 * screen type reaches it through the "intent_type" extra.
 */
package com.branefen.jjyx.view.floating;

import android.content.Intent;
import android.view.View;

import com.branefen.jjyx.activity.ContainerActivity;

class LogoutClick implements View.OnClickListener {
	final FloatMenu menu;

	LogoutClick(FloatMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {

		// Started from the activity the menu was built with, passing intent_type 3.
		Intent intent = new Intent(menu.activity, ContainerActivity.class);
		intent.putExtra("intent_type", 3);
		menu.activity.startActivity(intent);
	}
}
