package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.ToggleCallback;

/**
 * onInit does nothing; back pops the view.
 */
class PayInitCallback implements ToggleCallback {
    final PayActivity activity;

    PayInitCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onBack() {
        activity.popView();
    }
}
