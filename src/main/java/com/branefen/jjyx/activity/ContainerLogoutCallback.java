/*
 * Handles the logout screen inside the container activity. Back only pops the view, while logout
 * clears the SDK session state before the view goes away.
 */
package com.branefen.jjyx.activity;

import android.app.Activity;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.constant.ISDKEventCode;
import com.branefen.jjyx.interfaces.OnSDKEventListener;
import com.branefen.jjyx.interfaces.callback.LogoutListener;
import com.branefen.jjyx.view.floating.FloatManager;

/**
 * Logout runs in order: result 100 is set for the caller, event 8 is sent with null extras, the
 * SDK session is logged out, the floating view over the game activity is hidden, the logged-in
 * flag is cleared, then this view is popped.
 */
class ContainerLogoutCallback implements LogoutListener {
    final ContainerActivity activity;

    ContainerLogoutCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.popView();
    }

    @Override
    public void onLogout() {
        activity.setResult(100);
        // The listener is optional; when the game has set none, the event step is skipped and the
        // rest of logout still runs.
        OnSDKEventListener onSDKEventListener = WqGamesApi.getInstance().getOnSDKEventListener();
        if (onSDKEventListener != null) {
            onSDKEventListener.onEvent(ISDKEventCode.CODE_LOGOUT, null);
        }
        WqGamesApi.getInstance().getmSdkInitHelp().clearUser();
        // The floating view belongs to the game's activity held by WqGamesApi, not this container,
        // so FloatManager is fetched and hidden with that activity.
        Activity gameActivity = WqGamesApi.getInstance().getmActivity();
        FloatManager.getInstance(gameActivity).hide(gameActivity);
        WqGamesApi.getInstance().getmSdkInitHelp().setLoggedIn(false);
        activity.popView();
    }
}
