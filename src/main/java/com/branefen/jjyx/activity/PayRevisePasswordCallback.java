/*
 * Handles the revise-password screen in PayActivity.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.callback.RevisePasswordListener;

/**
 * Either outcome closes the current view; a successful login is first passed to the SDK init
 * helper.
 */
class PayRevisePasswordCallback implements RevisePasswordListener {

    final PayActivity activity;

    PayRevisePasswordCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.popView();
    }

    @Override
    public void onSuccess(User u) {
        // The user is stored before the pop, so it is already current when the view goes away.
        WqGamesApi.getInstance().getmSdkInitHelp().setCurrentUser(u);
        activity.popView();
    }

}
