/*
 * Routes the agreement screen's single back action to the container activity, which removes the
 * top view from its stack.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.AgreementCallback;

/**
 * Agreement screen callback that supports back only, which pops the view.
 */
class ContainerAgreementCallback implements AgreementCallback {
    final ContainerActivity activity;

    ContainerAgreementCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.popView();
    }
}
