/*
 * Routes login-screen events to the container activity. Success and SDK events pass straight
 * through and back calls goBack, while register and forgot-password build a new view and push it
 * onto the activity.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.callback.LoginListener;
import com.branefen.jjyx.mvc.view2.FindPasswordView;
import com.branefen.jjyx.mvc.view2.RegisterView;
import com.branefen.jjyx.utils.AppUtils;

class ContainerLoginCallback implements LoginListener {
    final ContainerActivity activity;

    ContainerLoginCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(User user) {
        this.activity.onLoginSuccess(user);
    }

    @Override
    public void onSdkEvent(int event) {
        this.activity.sendSdkEvent(event);
    }

    @Override
    public void onRegister() {
        // The register view reuses the activity's shared registerListener, while the find-password
        // view gets a new callback on each call.
        RegisterView view = new RegisterView(this.activity, activity.registerListener, this.activity);
        this.activity.pushView(view);
    }

    @Override
    public void onBack() {
        this.activity.goBack();
    }

    @Override
    public void onForgotPassword(String account) {
        FindPasswordView view = new FindPasswordView(this.activity, new ContainerFindPasswordCallback(this.activity), this.activity);
        // The typed account is prefilled as the phone only when AppUtils.isMobileNumber accepts
        // it; otherwise no phone is set.
        if (AppUtils.isMobileNumber(account)) {
            view.setPhone(account);
        }
        this.activity.pushView(view);
    }

}
