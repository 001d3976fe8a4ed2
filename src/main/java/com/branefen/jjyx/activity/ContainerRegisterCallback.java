/*
 * Forwards register-screen events to the container activity: success goes to onLoginSuccess, close
 * calls finishAll, and agreement shows the agreement view. Choosing phone registration pushes a
 * PhoneRegisterView wired to its own callback.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.callback.RegisterListener;
import com.branefen.jjyx.mvc.view2.PhoneRegisterView;

class ContainerRegisterCallback implements RegisterListener {
    final ContainerActivity activity;

    ContainerRegisterCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(User user) {
        activity.onLoginSuccess(user);
    }

    @Override
    public void onBack() {
        // Back pops the top view here, unlike the login callback, which calls goBack.
        activity.popView();
    }

    @Override
    public void onRegister() {
        PhoneRegisterView v = new PhoneRegisterView(this.activity, new ContainerPhoneRegisterCallback(this.activity), this.activity);
        activity.pushView(v);
    }

    @Override
    public void onClose() {
        activity.finishAll();
    }

    @Override
    public void onShowAgreement() {
        this.activity.showAgreementView();
    }
}
