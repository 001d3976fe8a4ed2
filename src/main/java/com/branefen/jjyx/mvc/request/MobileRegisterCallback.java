/*
 * Handles the phone-register reply for a RegisterRequest. Success parses the body into a User and
 * hands it to onRegisterResult; failure hides loading and shows the error text.
 */
package com.branefen.jjyx.mvc.request;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.ResultCallback;
import com.branefen.jjyx.json.JsonUtil;

class MobileRegisterCallback implements ResultCallback {


    final RegisterRequest request;

    MobileRegisterCallback(RegisterRequest registerRequest) {
        request = registerRequest;
    }

    @Override
    public void onSuccess(String result) {
        User user = JsonUtil.parseUser(result);
        request.view.onRegisterResult(user);
    }

    @Override
    public void onFailure(String error) {
        request.view.hideLoading();
        request.view.showMessage(error);
    }
}
