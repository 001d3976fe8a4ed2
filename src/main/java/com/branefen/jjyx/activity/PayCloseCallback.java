package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.CloseCallback;

/**
 * Back-only callback for the pay record view; it pops one view.
 */
class PayCloseCallback implements CloseCallback {

    final PayActivity activity;

    PayCloseCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.popView();
    }
}
