/*
 * Handles the coupon chooser's callbacks: close pops the top view, and choosing a voucher stores
 * its id and pay amount as result 103, which onActivityResult passes to a PayView on top.
 */
package com.branefen.jjyx.activity;

import android.content.Intent;

import com.branefen.jjyx.interfaces.callback.CouponListener;

class PayVoucherCallback implements CouponListener {
    final PayActivity activity;

    PayVoucherCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.popView();
    }

    @Override
    public void onVoucherChosen(String voucherId, double payAmount) {
        Intent intent = new Intent();
        intent.putExtra("vocherid", voucherId);
        intent.putExtra("amount", payAmount);
        activity.setResult(103, intent);
    }
}
