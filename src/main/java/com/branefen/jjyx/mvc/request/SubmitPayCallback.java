/*
 * Handles the submit-payment reply. It parses the reply into a SignUrl stored on the PayRequest,
 * decrypts the pay URL into request.payUrl, and starts the channel the server picked. When iswap
 * is 1 it opens the web payment; otherwise payid selects voucher, Alipay SDK, or one of the hfb_
 * or yb_ channels. A nonzero code reports a pay failure instead.
 */
package com.branefen.jjyx.mvc.request;

import android.text.TextUtils;

import com.branefen.jjyx.interfaces.ResultCallback;
import com.branefen.jjyx.json.JsonUtil;
import com.branefen.jjyx.utils.UrlCryptoUtil;

class SubmitPayCallback implements ResultCallback {

    final PayRequest request;

    SubmitPayCallback(PayRequest payRequest) {
        request = payRequest;
    }

    @Override
    public void onSuccess(String result) {
        // Stored on the request because startWebPay and startHeepayWxPay read its callback URL
        // later.
        request.signUrl = JsonUtil.parseSignUrl(result);
        if (request.signUrl.code == 0) {
            // A payid that matches no branch starts nothing and leaves loading shown.
            String paywayType = request.signUrl.getData().getPay().getPayid();
            int isSwap = request.signUrl.getData().getPay().getIswap();
            String payUrl = request.signUrl.getData().getPay().getPayurl();
            // An empty pay URL leaves request.payUrl unchanged.
            if (!TextUtils.isEmpty(payUrl)) {
                request.payUrl = UrlCryptoUtil.decryptUrlWithSecret(payUrl);
            }

            // iswap is checked before payid. For example, payid "ali" with iswap 1 still opens the
            // web payment.
            if (isSwap == 1) {
                if (request.view != null) {
                    request.view.hideLoading();
                }
                request.startWebPay();
            } else if (paywayType.equals("voucher")) {
                if (request.view != null) {
                    request.view.hideLoading();
                }
                request.onVoucherPay();
            } else if (paywayType.equals("ali")) {
                if (request.view != null) {
                    request.view.hideLoading();
                }
                request.startAliPay();
            } else if (paywayType.equals("hfb_ali")) {
                if (request.view != null) {
                    request.view.hideLoading();
                }
                request.startHeepayAliPay();
            } else if (paywayType.equals("yb_ali")) {
                if (request.view != null) {
                    request.view.hideLoading();
                }
                request.startYeepayAliPay();
            } else if (paywayType.equals("hfb_wx")) {
                if (request.view != null) {
                    request.view.hideLoading();
                }
                request.startHeepayWxPay();
            } else if (paywayType.equals("yb_wx")) {
                if (request.view != null) {
                    request.view.hideLoading();
                }
                request.startYeepayWxPay();
            } else if (paywayType.equals("hfb_bank")) {
                if (request.view != null) {
                    request.view.hideLoading();
                }
                request.startHeepayBankPay();
            } else if (paywayType.equals("yb_bank")) {
                if (request.view != null) {
                    request.view.hideLoading();
                }
                request.startYeepayBankPay();
            }
        } else {
            if (request.view == null) {
                return;
            }
            request.view.hideLoading();
            // For example, code 7 reports "系统错误 code==7", while code 12 reports the server msg.
            if (request.signUrl.code > 0 && request.signUrl.code <= 10) {
                request.view.onPayFailed("系统错误 code==" + request.signUrl.code);
            } else {
                request.view.onPayFailed(request.signUrl.msg);
            }
        }
    }

    @Override
    public void onFailure(String error) {
        if (request.view == null) {
            return;
        }
        request.view.hideLoading();
        request.view.onPayFailed(error);
    }

}
