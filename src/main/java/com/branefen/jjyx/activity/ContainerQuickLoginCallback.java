/*
 * Bridges the quick-login screen to the container activity with two one-line forwards and no state
 * beyond the activity reference.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.callback.UserCallback;

/**
 * Successful logins go to the container; onSwitchAccount switches to the account view.
 */
class ContainerQuickLoginCallback implements UserCallback {

    final ContainerActivity activity;

    ContainerQuickLoginCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(User user) {
        activity.onLoginSuccess(user);
    }

    @Override
    public void onSwitchAccount() {
        // Switching account hands off to the container's account view instead of pushing a view
        // here.
        activity.showAccountView();
    }
}
