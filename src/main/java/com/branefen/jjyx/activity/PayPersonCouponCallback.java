/*
 * Personal coupon view callback for PayActivity; the only action with an effect is back, which
 * calls popView.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.PersonCouponCallback;

/**
 * onInit does nothing; back pops the view.
 */
class PayPersonCouponCallback implements PersonCouponCallback {
    final PayActivity activity;

    PayPersonCouponCallback(PayActivity activity) {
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
