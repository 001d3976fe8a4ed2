/*
 * Handles the send-code reply for a PhoneRequest. Loading is hidden first. Code 0 starts the
 * resend countdown and shows a sent notice, while any other code shows the server's msg.
 */
package com.branefen.jjyx.mvc.request;

import com.branefen.jjyx.interfaces.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SendMobileCodeCallback implements ResultCallback {

    final PhoneRequest request;

    SendMobileCodeCallback(PhoneRequest phoneRequest) {
        request = phoneRequest;
    }

    @Override
    public void onSuccess(String result) {
        request.view.hideLoading();
        try {
            JSONObject obj = new JSONObject(result);
            // getInt throws JSONException if code is absent or not numeric; the catch below then
            // only prints the trace, and the view gets no message.
            int resultCode = obj.getInt("code");
            if (resultCode == 0) {
                request.view.startCountdown();
                request.view.showMessage("验证码已发送!");
            } else {
                String message = obj.getString("msg");
                request.view.showMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error) {
        request.view.hideLoading();
        request.view.showMessage(error);
    }
}
