/*
 * Handed to each UpdateSucceedView created by the upgrade callbacks, so the confirmation screen
 * ends the whole container flow.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.CloseCallback;

/**
 * Closing always finishes every container view.
 */
class ContainerUpdateSucceedCallback implements CloseCallback {
    final ContainerActivity activity;

    ContainerUpdateSucceedCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finishAll();
    }
}
