/*
 * Parses the verify-code reply for a PhoneRequest and passes code, msg and the number found in
 * data.code to the view's onVerifyResult. Reply text that is not valid JSON is reported as a
 * server error instead.
 */
package com.branefen.jjyx.mvc.request;

import com.branefen.jjyx.interfaces.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CheckCodeCallback implements ResultCallback {

    final PhoneRequest request;

    CheckCodeCallback(PhoneRequest phoneRequest) {
        request = phoneRequest;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            int resultCode = obj.optInt("code");
            String message = obj.optString("msg");
            // Stays 0 unless the reply's code is 0, so a failed check reports phoneCode 0.
            int phoneCode = 0;
            if (resultCode == 0) {
                // getJSONObject throws when data is missing or not an object, which lands in the
                // catch below.
                JSONObject dataObject = obj.getJSONObject("data");
                phoneCode = dataObject.optInt("code");
            }
            request.view.onVerifyResult(resultCode, message, phoneCode);
        } catch (JSONException e) {
            e.printStackTrace();
            request.view.hideLoading();
            // The shown text means server error; loading is hidden first so the spinner does not
            // stay up.
            request.view.showMessage("服务器异常");
        }

    }

    @Override
    public void onFailure(String error) {
        request.view.hideLoading();
        request.view.showMessage(error);
    }
}
