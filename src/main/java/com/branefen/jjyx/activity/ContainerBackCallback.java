package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.BackCallback;

/**
 * Back pops one view; cancel closes the whole container.
 */
class ContainerBackCallback implements BackCallback {
    final ContainerActivity activity;

    ContainerBackCallback(ContainerActivity activity) {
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
}
