/*
 * Handles the phone binding screen opened by PayPersonCentreCallback.onBindMobile.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.BindListener;

/**
 * Phone binding result. Success sets result 101 before popping, so the opener refreshes user info;
 * cancel leaves the result unset.
 */
class PayPhoneBindCallback implements BindListener {
    final PayActivity activity;

    PayPhoneBindCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.popView();
    }

    @Override
    public void onSuccess() {
        // setResult comes before popView, so the result is recorded before the screen goes away.
        activity.setResult(101);
        activity.popView();
    }
}
