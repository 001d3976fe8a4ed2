/*
 * Forwards the phone registration screen's actions to the container activity, each as one call
 * with no logic of its own.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.callback.UserStateCallback;

/**
 * onClose pops with animation, onBack pops plainly, and onCancel closes every view.
 */
class ContainerPhoneRegisterCallback implements UserStateCallback {

    final ContainerActivity activity;

    ContainerPhoneRegisterCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(User user) {
        // Login success is not handled here; the user object goes unchanged to the container's
        // onLoginSuccess.
        activity.onLoginSuccess(user);
    }

    @Override
    public void onBack() {
        activity.popView();
    }

    @Override
    public void onClose() {
        activity.popWithAnimation();
    }

    @Override
    public void onCancel() {
        activity.finishAll();
    }

    @Override
    public void onShowAgreement() {
        activity.showAgreementView();
    }
}
