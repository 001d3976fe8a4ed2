/*
 * Connects PayView's actions to PayActivity. Results go to notifyPayResult, closing and back both
 * end every view, and choosing an order opens the coupon screen.
 */
package com.branefen.jjyx.activity;

import android.content.Intent;
import android.os.Bundle;

import com.branefen.jjyx.bean.JjPayResult;
import com.branefen.jjyx.bean.Order;
import com.branefen.jjyx.interfaces.callback.PayListener;

/**
 * Payment view callbacks. onPayBack notifies the static payCallback only if one is set, but always
 * closes all views afterwards.
 */
class PayViewCallback implements PayListener {

    final PayActivity activity;

    PayViewCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayResult(JjPayResult result, String msg) {
        activity.notifyPayResult(result, msg);
    }

    @Override
    public void onPayClose() {
        activity.finishAll();
    }

    @Override
    public void onPayBack(String resultCode, String orderId) {
        // payCallback is static, so one listener serves every PayActivity instance and whichever
        // value was last assigned receives payBack.
        if (PayActivity.payCallback != null) {
            PayActivity.payCallback.payBack(resultCode, orderId);
        }
        activity.finishAll();
    }

    /**
     * Opens a new PayActivity showing the coupon list (type 6) with request 103, so the selected
     * coupon returns to this PayView.
     */
    @Override
    public void onShowOrder(Order order) {
        Intent intent = new Intent(this.activity, PayActivity.class);
        intent.putExtra("intent_type", 6);
        Bundle mBundle = new Bundle();
        // The Order is passed as a Serializable extra under "Order"; its inner classes implement
        // Serializable too, so the whole nested reply travels with it.
        mBundle.putSerializable("Order", order);
        intent.putExtras(mBundle);
        activity.startActivityForResult(intent, 103);
    }
}
