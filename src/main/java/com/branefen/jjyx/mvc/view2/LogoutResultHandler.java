/*
 * Receives the logout request outcome for a LogoutView. Both outcomes hide the progress shown
 * before the request; success then reports onLogout to the listener, and failure shows the message
 * through the progress controller.
 */
package com.branefen.jjyx.mvc.view2;

import com.branefen.jjyx.interfaces.ResultCallback;

class LogoutResultHandler implements ResultCallback {

    final LogoutView logoutView;

    LogoutResultHandler(LogoutView logoutView) {
        this.logoutView = logoutView;
    }

    @Override
    public void onSuccess(String message) {
        logoutView.progressController.onHide();
        logoutView.listener.onLogout();

    }

    @Override
    public void onFailure(String message) {
        logoutView.progressController.onHide();
        logoutView.progressController.onMessage(message);

    }
}
