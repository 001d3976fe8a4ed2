/*
 * Handles the account-login reply for a LoginRequest. Both paths hide the loading state first.
 * Success parses the user, attaches the typed name and password, and reports it; failure shows the
 * error text.
 */
package com.branefen.jjyx.mvc.request;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.ResultCallback;
import com.branefen.jjyx.json.JsonUtil;

class AccountLoginCallback implements ResultCallback {

    final LoginRequest request;
    final String userName;
    final String userPass;

    AccountLoginCallback(LoginRequest loginRequest, String name, String pass) {
        request = loginRequest;
        userName = name;
        userPass = pass;
    }

    @Override
    public void onSuccess(String result) {
        request.view.hideLoading();
        User user = JsonUtil.parseUserWithType(result);
        // The name and password come from the constructor's arguments, not from the reply, so the
        // User passed on carries them.
        user.setmName(userName);
        user.setmPass(userPass);
        request.view.onLoginSuccess(user);
    }

    @Override
    public void onFailure(String error) {
        request.view.hideLoading();
        request.view.showMessage(error);
    }

}
