/*
 * Sends the phone-related calls for a CountdownView: sending a mobile code, verifying it, and
 * loading the service phone list. Each reply goes to a callback holding this request, which
 * reaches the view through the package-private field.
 */
package com.branefen.jjyx.mvc.request;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.mvc.view.CountdownView;
import com.branefen.jjyx.network.HttpManager;

import java.util.HashMap;
import java.util.Map;

public class PhoneRequest {

    CountdownView view;

    public PhoneRequest(CountdownView view) {
        this.view = view;
    }

    public void verifyMobileCode(String mobile, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        // Send and verify both use type "ret". RegisterRequest uses "reg" on the same send path.
        params.put("type", "ret");
        HttpManager.getInstance().post(ApiConfig.CHECK_CODE_PATH, params, null, new CheckCodeCallback(this));
    }

    public void sendMobileCode(String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", "ret");
        HttpManager.getInstance().post(ApiConfig.SEND_CODE_PATH, params, null, new SendMobileCodeCallback(this));
    }

    public void loadServicePhone() {
        // Posts with no parameters. ServicePhoneCallback shows a not-found message when the list
        // comes back null or empty.
        HttpManager.getInstance().post(ApiConfig.COMMON_SERVICE_PATH, null, null, new ServicePhoneCallback(this));
    }
}
