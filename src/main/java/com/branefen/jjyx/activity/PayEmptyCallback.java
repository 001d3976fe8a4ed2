package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.CouponListener2;

/**
 * Only back changes the stack; onEmpty leaves views as they are.
 */
class PayEmptyCallback implements CouponListener2 {
    final PayActivity activity;

    PayEmptyCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        this.activity.popView();
    }

    @Override
    public void onEmpty() {}
}
