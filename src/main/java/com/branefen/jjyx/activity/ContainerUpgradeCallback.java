/*
 * Handles the account upgrade prompt in the container activity. onUpgrade pushes the phone upgrade
 * screen with a ContainerPhoneUpgradeCallback, so the flow continues in that class.
 * onUpgradeSuccess records the user with the SDK helper and the floating view, then pushes the
 * confirmation view. Back and show-agreement are plain forwards to the container.
 */
package com.branefen.jjyx.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.callback.UpgradeListener;
import com.branefen.jjyx.mvc.view2.PhoneUpgradeView;
import com.branefen.jjyx.mvc.view2.UpdateSucceedView;
import com.branefen.jjyx.utils.ResourceIdUtil;
import com.branefen.jjyx.view.floating.FloatManager;

/**
 * Account upgrade callbacks. onUpgrade pushes PhoneUpgradeView, whose own success path shows the
 * same confirmation screen used here.
 */
class ContainerUpgradeCallback implements UpgradeListener {

    final ContainerActivity activity;
    ContainerUpgradeCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.popView();
    }

    @Override
    public void onUpgrade() {
        // The activity goes both inside the new callback and as the third constructor argument.
        PhoneUpgradeView view = new PhoneUpgradeView(this.activity, new ContainerPhoneUpgradeCallback(
                this.activity), this.activity);
        // No animation is set on this push, unlike the success view pushed in onUpgradeSuccess.
        this.activity.pushView(view);
    }

    @Override
    public void onShowAgreement() {
        activity.showAgreementView();
    }

    /**
     * Same order as ContainerPhoneUpgradeCallback: store the user and user type first, then push the
     * success view with a slide-in on its extra view. Closing it finishes the container.
     */
    @Override
    public void onUpgradeSuccess(User user) {
    	WqGamesApi.getInstance().getmSdkInitHelp().setCurrentUser(user);
    	// The user type is passed to FloatManager for the game activity held by WqGamesApi, not
    	// for this container.
    	FloatManager.getInstance(WqGamesApi.getInstance().getmActivity()).setUserType(user.getUserType());
        // A new success callback is made for each confirmation view, each bound to this same
        // activity.
        UpdateSucceedView view = new UpdateSucceedView(this.activity, new ContainerUpdateSucceedCallback(this.activity));
        view.showSuccessMessage(user.getmName());
        this.activity.pushView(view);
        Animation anim = AnimationUtils.loadAnimation(this.activity, ResourceIdUtil.getAnimId(this.activity, "jjyx_rightin"));
        view.getExtraView().setAnimation(anim);
    }
}
