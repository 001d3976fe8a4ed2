/*
 * Handles the phone upgrade screen inside the container activity. Navigation actions map straight
 * onto the container's view stack. A successful login records the new user with the SDK helper and
 * the floating view, then pushes a confirmation view whose ContainerUpdateSucceedCallback closes
 * the whole container.
 */
package com.branefen.jjyx.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.callback.UserActionCallback;
import com.branefen.jjyx.mvc.view2.UpdateSucceedView;
import com.branefen.jjyx.utils.ResourceIdUtil;
import com.branefen.jjyx.view.floating.FloatManager;

/**
 * Callbacks for the phone upgrade screen. Cancel closes everything, back pops one view, bind phone
 * opens the binding screen.
 */
class ContainerPhoneUpgradeCallback implements UserActionCallback {
    final ContainerActivity activity;

    ContainerPhoneUpgradeCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.finishAll();
    }

    @Override
    public void onBack() {
        activity.popView();
    }

    @Override
    public void onShowAgreement() {
        activity.showAgreementView();
    }

    /**
     * The user and user type are stored before the success view is shown, so the floating view
     * reflects the new account. Closing that view finishes the whole container.
     */
    @Override
    public void onLoginSuccess(User user) {
    	WqGamesApi.getInstance().getmSdkInitHelp().setCurrentUser(user);
    	// FloatManager is obtained for the game activity held by WqGamesApi, not for this
    	// container.
    	FloatManager.getInstance(WqGamesApi.getInstance().getmActivity()).setUserType(user.getUserType());
        // The success view gets a fresh ContainerUpdateSucceedCallback bound to this same
        // activity.
        UpdateSucceedView view = new UpdateSucceedView(this.activity, new ContainerUpdateSucceedCallback(this.activity));
        view.showSuccessMessage(user.getmName());
        this.activity.pushView(view);
        Animation anim = AnimationUtils.loadAnimation(this.activity, ResourceIdUtil.getAnimId(this.activity, "jjyx_rightin"));
        // The slide-in is set on the extra view after the push, as with the other pushed views in
        // this package.
        view.getExtraView().setAnimation(anim);
    }
}
