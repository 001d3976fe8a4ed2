/*
 * Used by the pay record view in PayActivity; closing it removes that view and nothing else.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.CloseCallback;

/**
 * Back-only callback for the pay record view; it pops one view.
 */
class PayRecordCloseCallback implements CloseCallback {

    final PayActivity activity;

    PayRecordCloseCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.popView();
    }
}
