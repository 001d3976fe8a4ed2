/*
 * Connects the reset-password screen to the container activity; each action is a single forward
 * call.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.CredentialCallback;

/**
 * Back pops one view, cancel closes all. onPopWithArgs passes message and title, in that order,
 * back to the container.
 */
class ContainerResetPasswordCallback implements CredentialCallback {
    /**
     * The container whose view stack these actions change; it is set once, in the constructor.
     */
    final ContainerActivity activity;

    ContainerResetPasswordCallback(ContainerActivity activity) {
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
    public void onPopWithArgs(String message, String title) {
        activity.popWithArgs(message, title);
    }
}
