/*
 * Handles the auth-code reply started by LoginRequest.loadAuthCode. On code 0 it takes
 * data.authcode and hands it to the view through onSubmitLogin; otherwise it shows the server
 * message and hides loading.
 */
package com.branefen.jjyx.mvc.request;

import com.branefen.jjyx.interfaces.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class AuthCodeCallback implements ResultCallback {

    final LoginRequest request;

    AuthCodeCallback(LoginRequest loginRequest) {
        request = loginRequest;
    }

    @Override
    public void onSuccess(String result) {
        String authcode;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing or non-numeric code defaults to -1, which falls into the error branch.
            int code = jsonObject.optInt("code", -1);
            if (code == 0) {
                JSONObject datas = jsonObject.getJSONObject("data");
                authcode = datas.optString("authcode");
                // Loading stays shown on this path; only the error paths call hideLoading.
                request.view.onSubmitLogin(authcode);
            } else {
                String msg = jsonObject.optString("msg");
                request.view.showMessage(msg);
                request.view.hideLoading();
            }
        } catch (JSONException e) {
            request.view.hideLoading();
            request.view.showMessage("服务器异常");
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error) {
        request.view.hideLoading();
        request.view.showMessage(error);
    }

}
