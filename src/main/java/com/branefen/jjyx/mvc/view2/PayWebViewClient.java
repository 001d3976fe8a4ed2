/*
 * Watches the pay page loaded in PayView's WebView. A URL containing a return marker ends the
 * flow: the dialog is dismissed, the listener gets onPayBack with the server and caller order ids,
 * and the WebView is destroyed. Listed intermediate payment pages show the loading dialog, and
 * onPageFinished dismisses it for two of them. URLs starting with weixin are handed to an external
 * app through an intent, and load errors set payFailed so that PayView.reset allows closing.
 */
package com.branefen.jjyx.mvc.view2;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branefen.jjyx.WqGamesApi;

class PayWebViewClient extends WebViewClient {

    final PayView payView;

    PayWebViewClient(PayView payView) {
        this.payView = payView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the return page, even when no listener is
        // set.
        if (payView.isReturnUrl(url)) {
            if (null != payView.payListener) {
                if (payView.loadingDialog.isShowing()) {
                    payView.loadingDialog.dismiss();
                }
                payView.payListener.onPayBack(
                        payView.order.getData().getOrderid(),
                        payView.payData.getCporder());
                payView.webView.destroy();
            }
            return true;
        } else if (url
                .startsWith("https://zhongxin.junka.com/MSite/Cashier/WeixinQRCodePay.aspx")
                || url.startsWith("https://zhongxin.junka.com/Payment/WeiXinH5Redirect.aspx")
                || url.startsWith("https://zhongxin.junka.com/MSite/Cashier/PayResult.aspx")
                || url.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
            payView.loadingDialog.show();
        }
        // 核心代码（截取微信支付的intent）
        if (!url.startsWith("weixin")) {
            // Other URLs keep the default handling, so the WebView loads them itself.
            return super.shouldOverrideUrlLoading(view, url);
        } else {// 微信支付
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // resolveActivity is null when no installed app handles the scheme; in that case a
            // toast is shown instead of starting the activity.
            if (intent.resolveActivity(payView.context.getPackageManager()) != null) {
                payView.context.startActivity(intent);
            } else {
                WqGamesApi.getInstance().toastShow("请先安装微信客户端");
            }
            return true;
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request,
            WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Both error overloads do the same thing, covering the older and newer platform callbacks,
        // so close works after any failed load.
        payView.payFailed = true;
        payView.loadingDialog.dismiss();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        payView.payFailed = true;
        payView.loadingDialog.dismiss();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (url.contains("https://zhongxin.junka.com/Payment/WeiXinH5Redirect.aspx")
                || url.contains("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
            payView.loadingDialog.dismiss();
        }
    }

}
