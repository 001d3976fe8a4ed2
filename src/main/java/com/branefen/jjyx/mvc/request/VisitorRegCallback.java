/*
 * Handles the visitor registration reply for a LoginRequest. It hides loading, then reports the
 * parsed User through onLoginSuccess, the same view call account login uses, or shows the error
 * text. Unlike account login, no name or password is attached here.
 */
package com.branefen.jjyx.mvc.request;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.ResultCallback;
import com.branefen.jjyx.json.JsonUtil;

class VisitorRegCallback implements ResultCallback {

    final LoginRequest request;

    VisitorRegCallback(LoginRequest loginRequest) {
        request = loginRequest;
    }

    @Override
    public void onSuccess(String result) {
        request.view.hideLoading();
        User user = JsonUtil.parseUser(result);
        request.view.onLoginSuccess(user);
    }

    @Override
    public void onFailure(String error) {
        request.view.hideLoading();
        request.view.showMessage(error);
    }

}
