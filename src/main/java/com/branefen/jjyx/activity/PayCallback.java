package com.branefen.jjyx.activity;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.callback.LoginListener2;

/**
 * Either outcome closes the current view; a successful login is first passed to the SDK init
 * helper.
 */
class PayCallback implements LoginListener2 {

    final PayActivity activity;

    PayCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.popView();
    }

    @Override
    public void onSuccess(User u) {
        WqGamesApi.getInstance().getmSdkInitHelp().setCurrentUser(u);
        activity.popView();
    }

}
