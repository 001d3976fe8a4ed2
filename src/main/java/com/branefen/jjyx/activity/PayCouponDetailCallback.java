/*
 * Receives the coupon detail view's actions for PayActivity; back removes the top view from its
 * stack through popView.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.CouponDetailListener;

/**
 * Only back changes the stack; onEmpty leaves views as they are.
 */
class PayCouponDetailCallback implements CouponDetailListener {
    final PayActivity activity;

    PayCouponDetailCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        this.activity.popView();
    }

    @Override
    public void onEmpty() {}
}
