/*
 * Receives PayRequest callbacks for a PayView and applies them directly to its fields. A loaded
 * order is bound and the success panel shown; an order failure shows the retry text instead.
 * openWxPay and openWebPay behave alike: when the network is up they split the markers, configure
 * the WebView, clear payFailed and load the pay page, which PayWebViewClient then watches.
 */
package com.branefen.jjyx.mvc.view2;

import android.view.View;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.JjPayResult;
import com.branefen.jjyx.bean.Order;
import com.branefen.jjyx.mvc.view.PayCallback;
import com.branefen.jjyx.network.HttpUtil;

class PayCallbackHandler implements PayCallback {
    final PayView payView;

    PayCallbackHandler(PayView payView) {
        this.payView = payView;
    }

    @Override
    public void onOrderLoaded(Order order) {
        payView.bindOrder(order);
        payView.showPayStatus(true, "");
    }

    @Override
    public void onPayFinished(JjPayResult result,String jsonstring) {
        if (payView.payListener == null) {
            return;
        }
        // The result gets the caller's order id from PayData, not the server order id, before it
        // is passed on and the sheet is closed.
        result.setOrderid(payView.payData.getCporder());
        payView.payListener.onPayResult(result,jsonstring);
        payView.payListener.onPayClose();
    }

    @Override
    public void onPayFailed(String message) {
        WqGamesApi.getInstance().toastShow(message);
    }

    @Override
    public void hideLoading() {
        if (payView.loadingDialog.isShowing()) {
            payView.loadingDialog.dismiss();
        }
    }

    @Override
    public void openWxPay(String payUrl,String urlMarkers) {
        if (!HttpUtil.isNetworkAvailable(payView.context)) {
            WqGamesApi.getInstance().toastShow("网络异常");
            return;
        }
        // For example "a|b" gives the markers {"a","b"}, and isReturnUrl later matches any URL
        // containing either one. split takes a regex, so the bar must be escaped.
        payView.returnUrlMarkers = urlMarkers.split("\\|");
        payView.initWebView();
        payView.payFailed = false;
        payView.webView.setVisibility(View.VISIBLE);
        payView.webView.loadUrl(payUrl);
    }

    @Override
    public void onOrderFailed(String errorMessage) {
        payView.showPayStatus(false, errorMessage);
    }

    @Override
    public void openWebPay(String payUrl, String urlMarkers) {
        if (!HttpUtil.isNetworkAvailable(payView.context)) {
            WqGamesApi.getInstance().toastShow("网络异常");
            return;
        }
        payView.returnUrlMarkers = urlMarkers.split("\\|");
        payView.initWebView();
        payView.payFailed = false;
        payView.webView.setVisibility(View.VISIBLE);
        payView.webView.loadUrl(payUrl);
    }
}
