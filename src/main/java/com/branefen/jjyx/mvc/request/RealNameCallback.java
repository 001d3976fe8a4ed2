/*
 * Handles the real-name check reply. It reads code and msg from the JSON into the public fields,
 * then either confirms the view on code 0 or shows a message.
 */
package com.branefen.jjyx.mvc.request;

import com.branefen.jjyx.interfaces.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RealNameCallback implements ResultCallback {

    final RealNameRequest request;
    public String message;
    public int code;

    RealNameCallback(RealNameRequest realNameRequest) {
        request = realNameRequest;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject e = new JSONObject(result);
            // optInt defaults to 0 when code is missing, so a reply without a code is treated as
            // success.
            code = e.optInt("code");
            message = e.optString("msg");

        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON is forced to code 1, which shows the system-error text with
            // "code==1".
            code = 1;
        }
        if (request.view == null) {
            return;
        }
        request.view.hideLoading();
        // For example, code 5 shows the system-error text ending "code==5", while code 11 or -1
        // shows the server msg.
        if (code == 0) {
            request.view.onConfirmed();
            request.view.showMessage("实名认证成功");
        } else if ((code > 0) && (code <= 10)) {
            request.view.showMessage("系统错误 code==" + code);
        } else {
            request.view.showMessage(message);
        }
    }

    @Override
    public void onFailure(String error) {
        if (request.view == null) {
            return;
        }
        request.view.hideLoading();
        request.view.showMessage(error);
    }
}
