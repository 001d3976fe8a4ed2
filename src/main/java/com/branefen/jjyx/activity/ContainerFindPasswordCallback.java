/*
 * Turns the find-password screen's actions into changes on the container activity's view stack.
 * Back and cancel go straight to popView and finishAll. The two forward actions each build a new
 * view with its own callback bound to this same activity, then push it, so every screen in the
 * flow reports back to one container.
 */
package com.branefen.jjyx.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.branefen.jjyx.interfaces.callback.FindPasswordCallback;
import com.branefen.jjyx.mvc.view2.ResetPasswordView;
import com.branefen.jjyx.mvc.view2.ServiceAgreementView;
import com.branefen.jjyx.utils.ResourceIdUtil;

import java.util.List;

/**
 * Callbacks for the find-password flow. Back pops one view; cancel closes the whole container.
 */
class ContainerFindPasswordCallback implements FindPasswordCallback {

    final ContainerActivity activity;

    ContainerFindPasswordCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.popView();
    }

    @Override
    public void onCancel() {
        activity.finishAll();
    }

    @Override
    public void onAgreementList(List<String> data) {
        // Agreement items are given to the view before it is pushed. The slide-in animation runs
        // on its extra view, not its root view.
        ServiceAgreementView view = new ServiceAgreementView(this.activity, new ContainerServiceAgreementCallback(this.activity));
        view.showServiceItems(data);
        this.activity.pushView(view);
        // The animation resource id is looked up by its name through ResourceIdUtil at run time,
        // and it is set on the extra view only after the push.
        Animation anim = AnimationUtils.loadAnimation(this.activity, ResourceIdUtil.getAnimId(this.activity, "jjyx_rightin"));
        view.getExtraView().setAnimation(anim);
    }

    @Override
    public void onResetPassword(String account, int code) {
        // Account and account type are set before the push, so the reset screen opens already
        // filled in.
        ResetPasswordView view = new ResetPasswordView(this.activity, new ContainerResetPasswordCallback(this.activity), this.activity);
        view.setAccountInfo(account, code);
        this.activity.pushView(view);
    }
}
