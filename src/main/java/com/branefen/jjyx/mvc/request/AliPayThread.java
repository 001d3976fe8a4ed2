/*
 * Background thread that calls the Alipay SDK PayTask with the request's pay URL and stores the
 * returned result string. It then posts AliPayResultHandler to the Activity's UI thread.
 */
package com.branefen.jjyx.mvc.request;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

class AliPayThread extends Thread {

    final PayRequest request;
    String payResult;

    AliPayThread(PayRequest payRequest) {
        request = payRequest;
    }

    @Override
    public void run() {
        // Casts context to Activity, so the PayRequest must hold an Activity context or this
        // throws ClassCastException.
        PayTask alipay = new PayTask((Activity) request.context);
        payResult = alipay.pay(request.payUrl, true);
        ((Activity) request.context).runOnUiThread(new AliPayResultHandler(this));
    }
}
