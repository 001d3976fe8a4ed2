package com.branefen.jjyx.view.floating;

import android.os.Handler;
import android.os.Message;

import com.branefen.jjyx.WqGamesApi;

/**
 * Message SHAKE_WHAT toggles the floating menu. It runs on the looper of the thread that created
 * FloatManager.
 */
class ShakeHandler extends Handler {
	final FloatManager manager;

	ShakeHandler(FloatManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case FloatManager.SHAKE_WHAT:
			/*
			 * 在收到摇一摇的消息时，如果当前已显示浮动窗口，则隐藏浮动窗口；否则显示浮动窗口。
			 */
			if (manager.floatShown) {
				manager.hide(manager.activity);
			} else {
				manager.show(manager.activity);
				// The user type is read again on every show so the menu title matches the current
				// account.
				int userType = WqGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getUserType();
				manager.setUserType(userType);
			}
			break;
		default:
			break;
		}
	}
}
