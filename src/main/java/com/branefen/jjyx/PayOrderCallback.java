/*
 * Handles the order-query result started by BaseSDK.payBack. It dismisses the loading dialog,
 * turns the server status into a pay-cancel or pay-complete event carrying the paying order id,
 * and shows the server message in the bottom hint view, or a toast on failure.
 */
package com.branefen.jjyx;

import android.os.Bundle;

import com.branefen.jjyx.constant.ISDKEventCode;
import com.branefen.jjyx.constant.JConstant;
import com.branefen.jjyx.interfaces.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PayOrderCallback implements ResultCallback {

    private final String orderId;
    private final BaseSDK baseSdk;

    PayOrderCallback(BaseSDK baseSdk, String orderId) {
        this.baseSdk = baseSdk;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess(String response) {
        baseSdk.mLoadingProgressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt gives 0 for a missing code, so a response without one takes the success
            // branch; if the data object is then missing, getJSONObject throws into the catch and
            // no hint is shown.
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");
            if (code == 0) {

                JSONObject json = jsonObject.getJSONObject("data");
                int status = json.optInt("status");
                Bundle b = new Bundle();
                b.putString(JConstant.ORDERID, orderId);
                // Only status 2 reports a cancel; any other value, including 0 when status is
                // absent, reports completion.
                if (status == 2) {
                    if (baseSdk.onSDKEventListener != null)
                        baseSdk.onSDKEventListener.onEvent(ISDKEventCode.CODE_PAY_CANCEL, b);
                } else {
                    if (baseSdk.onSDKEventListener != null)
                        baseSdk.onSDKEventListener.onEvent(ISDKEventCode.CODE_PAY_COMPLETE, b);
                }
            }
            // Runs for every parsed response, so a nonzero code still shows the message but fires
            // no event.
            baseSdk.mBottomFloatviewManager.show(msg);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String msg) {
        baseSdk.mLoadingProgressDialog.dismiss();
        baseSdk.toastShow(msg);
    }
}
