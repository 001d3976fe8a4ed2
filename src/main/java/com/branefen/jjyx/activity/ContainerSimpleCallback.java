package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.AgreementCallback;

/**
 * Agreement screen callback that supports back only, which pops the view.
 */
class ContainerSimpleCallback implements AgreementCallback {
    final ContainerActivity activity;

    ContainerSimpleCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.popView();
    }
}
