/*
 * Reports identity binding results from this PayActivity back to the activity that started it.
 */
package com.branefen.jjyx.activity;

import android.content.Intent;

import com.branefen.jjyx.interfaces.callback.IdentityCallback;

/**
 * Identity bound: result 104 carries "name" and "cardid", which the opener passes to
 * PersonCenterView.markVerified.
 */
class PayIdentityCallback implements IdentityCallback {
    final PayActivity activity;

    PayIdentityCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.popView();
    }

    @Override
    public void onCardBind(String name, String cardid) {
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("cardid", cardid);
        // setResult only records the result for the opener; nothing here pops the view, which
        // stays until onClose calls popView.
        activity.setResult(104, intent);
    }
}
