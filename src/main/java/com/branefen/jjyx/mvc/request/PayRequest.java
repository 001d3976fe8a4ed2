/*
 * Drives one payment. createOrder posts the order details, and submitPayment sends the chosen pay
 * method. SubmitPayCallback then stores signUrl and the decrypted payUrl here before calling one
 * of the start methods. The channels report back through onPaySuccess or onPayCancel, which stamp
 * the shared JjPayResult and pass it to the view.
 */
package com.branefen.jjyx.mvc.request;

import android.content.Context;

import com.branefen.jjyx.activity.PayActivity;
import com.branefen.jjyx.bean.JjPayResult;
import com.branefen.jjyx.bean.PayData;
import com.branefen.jjyx.bean.SignUrl;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.constant.ISDKEventCode;
import com.branefen.jjyx.mvc.view.PayCallback;
import com.branefen.jjyx.mvc.view2.PayView;
import com.branefen.jjyx.network.HttpManager;
import com.heepay.plugin.api.HeepayPlugin;

import java.util.HashMap;
import java.util.Map;

public class PayRequest {

    /**
     * AliPayThread casts this to Activity and startHeepayAliPay casts it to PayActivity, so it
     * must be of the type the chosen channel needs.
     */
    Context context;
    /**
     * Set by SubmitPayCallback from the decrypted pay URL. It stays null if the server sent none.
     */
    String payUrl;
    /**
     * Set by SubmitPayCallback; startWebPay and startHeepayWxPay read its callback URL from it.
     */
    SignUrl signUrl;
    PayCallback view;
    private PayData payData;
    /**
     * The same object is updated and passed on for both success and cancel.
     */
    private JjPayResult payResult;

    public PayRequest(Context c, PayData data, PayCallback payView, JjPayResult result) {
        context = c;
        payData = data;
        view = payView;
        payResult = result;
    }

    public void createOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", payData.getUid());
        params.put("cporder", payData.getCporder());
        params.put("sid", payData.getSid());
        params.put("amount", payData.getAmount());
        params.put("item_id", payData.getItem_id());
        params.put("item_name", payData.getItem_name());
        params.put("extra", payData.getExtra());
        HttpManager.getInstance().post(ApiConfig.CREATE_PAYMENT_PATH, params, null, new CreateOrderCallback(this));
    }

    public void submitPayment(String orderid, String cost, String voucher, String payid) {
        Map<String, String> params = new HashMap<>();
        params.put("orderid", orderid);
        params.put("cost", cost);
        params.put("voucher", voucher);
        params.put("payid", payid);
        HttpManager.getInstance().post(ApiConfig.PAY_PATH, params, null, new SubmitPayCallback(this));
    }

    final void onPaySuccess() {
        // The result code is set even when view is null, so the caller's JjPayResult still records
        // the outcome.
        payResult.setResultCode(ISDKEventCode.CODE_PAY_COMPLETE);
        if (view == null) {
            return;
        }
        view.onPayFinished(payResult, "订单完成");
    }

    final void onPayCancel() {
        payResult.setResultCode(ISDKEventCode.CODE_PAY_CANCEL);
        if (view == null) {
            return;
        }
        view.onPayFinished(payResult, "订单取消");
    }

    /**
     * SubmitPayCallback calls this when the server accepts a voucher payment, so it is reported as
     * success at once.
     */
    final void onVoucherPay() {
        onPaySuccess();
    }

    /**
     * PayTask.pay runs on its own thread, and the result returns to the UI thread through
     * AliPayResultHandler.
     */
    final void startAliPay() {
        new AliPayThread(this).start();
    }

    final void startYeepayAliPay() {
    }

    final void startHeepayAliPay() {
        // Raises the static PayView flag before handing control to the plugin.
        PayView.payInProgress = true;
        HeepayPlugin.pay((PayActivity) context, payUrl);
    }

    final void startHeepayWxPay() {
        // Requires signUrl, so SubmitPayCallback must have run first.
        String callbackurl = signUrl.getData().getPay().getCallbackurl();
        view.openWxPay(payUrl, callbackurl);
    }

    final void startYeepayWxPay() {
    }

    final void startHeepayBankPay() {
    }

    final void startYeepayBankPay() {
    }

    final void startWebPay() {
        String callbackurl = signUrl.getData().getPay().getCallbackurl();
        view.openWebPay(payUrl, callbackurl);
    }
}
