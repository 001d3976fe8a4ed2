package com.branefen.jjyx.activity;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.callback.OnPayActionListener;
import com.branefen.jjyx.mvc.view2.PhoneRegisterView;

/**
 * onBack pops one view, while onClose closes the whole container. Registering from here pushes the
 * phone registration screen.
 */
class ContainerViewCallback implements OnPayActionListener {
    final ContainerActivity activity;

    ContainerViewCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(User user) {
        activity.onLoginSuccess(user);
    }

    @Override
    public void onBack() {
        activity.popView();
    }

    @Override
    public void onRegister() {
        PhoneRegisterView v = new PhoneRegisterView(this.activity, new ContainerAccountCallback(this.activity), this.activity);
        activity.pushView(v);
    }

    @Override
    public void onClose() {
        activity.finishAll();
    }

    @Override
    public void onBindPhone() {
        this.activity.showBindPhoneView();
    }
}
