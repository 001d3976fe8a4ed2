package com.branefen.jjyx.activity;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.callback.LoginCallback;

/**
 * Successful logins go to the container; onShowAccount switches to the account view.
 */
class ContainerLoginCallback implements LoginCallback {

    final ContainerActivity activity;

    ContainerLoginCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(User user) {
        activity.onLoginSuccess(user);
    }

    @Override
    public void onShowAccount() {
        activity.showAccountView();
    }
}
