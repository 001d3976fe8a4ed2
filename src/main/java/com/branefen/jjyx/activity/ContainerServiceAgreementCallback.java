/*
 * Maps the dismiss actions of the service agreement view, pushed by
 * ContainerFindPasswordCallback.onAgreementList, onto the same container activity.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.DismissCallback;

/**
 * Back pops one view; cancel closes the whole container.
 */
class ContainerServiceAgreementCallback implements DismissCallback {
    final ContainerActivity activity;

    ContainerServiceAgreementCallback(ContainerActivity activity) {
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
