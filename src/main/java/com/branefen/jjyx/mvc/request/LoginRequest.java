/*
 * Issues the login-screen calls through the shared HttpManager: visitor registration, fetching an
 * auth code, and account login. Each call gets a callback holding this request, so replies reach
 * the stored LoginView. login needs the authcode that loadAuthCode delivers to the view through
 * onSubmitLogin.
 */
package com.branefen.jjyx.mvc.request;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.mvc.view.LoginView;
import com.branefen.jjyx.network.HttpManager;
import com.branefen.jjyx.utils.AppUtils;
import com.branefen.jjyx.utils.UrlCryptoUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest {

    /**
     * Package-private so the callbacks in this package can reach the view.
     */
    LoginView view;

    public LoginRequest(LoginView view) {
        this.view = view;
    }

    public void visitorRegister() {
        HttpManager.getInstance().post(ApiConfig.VISITOR_REG_PATH, null, null, new VisitorRegCallback(this));
    }

    public void login(String userName, String userPass, String authcode) {
        Map<String, String> params = new HashMap<>();
        params.put("username", userName);
        // The password is put into params only in encrypted form, keyed by the auth code. The
        // plain password goes only to AccountLoginCallback.
        String encryptPass = UrlCryptoUtil.encryptUrlWithKey(userPass, authcode);
        params.put("passwd", encryptPass);
        params.put("authcode", authcode);
        HttpManager.getInstance().post(ApiConfig.LOGIN_PATH, params, null, new AccountLoginCallback(this, userName, userPass));
    }

    public void loadAuthCode() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "login");
        // ts carries the timestamp from AppUtils.
        params.put("ts", AppUtils.getTimestamp());
        HttpManager.getInstance().get(ApiConfig.SEND_REQ_PATH, params, null, new AuthCodeCallback(this));
    }
}
