/*
 * Runs the mobile sign-up. sendRegCode asks the server for a code, and verifyRegCode posts the
 * number and code to the mobile registration endpoint. Both replies reach the RegisterView through
 * callbacks holding this request.
 */
package com.branefen.jjyx.mvc.request;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.mvc.view.RegisterView;
import com.branefen.jjyx.network.HttpManager;

import java.util.HashMap;
import java.util.Map;

public class RegisterRequest {

    RegisterView view;

    public RegisterRequest(RegisterView registerView) {
        view = registerView;
    }

    public void sendRegCode(String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // Type "reg" distinguishes this from the "ret" codes that PhoneRequest sends on the same
        // path.
        params.put("type", "reg");
        HttpManager.getInstance().post(ApiConfig.SEND_CODE_PATH, params, null, new SendRegCodeCallback(this));
    }

    public void verifyRegCode(String registerPhoneNum, String registerCode) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", registerPhoneNum);
        params.put("code", registerCode);
        HttpManager.getInstance().post(ApiConfig.MOBILE_REG_PATH, params, null, new MobileRegisterCallback(this));
    }
}
