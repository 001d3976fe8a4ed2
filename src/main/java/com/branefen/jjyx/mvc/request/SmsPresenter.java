package com.branefen.jjyx.mvc.request;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.mvc.view.PhoneBindCallback;
import com.branefen.jjyx.network.HttpManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the SMS requests; every response goes back to view through its own callback.
 */
public class SmsPresenter {

  PhoneBindCallback view;

  public SmsPresenter(PhoneBindCallback view) {
    this.view = view;
  }

  /**
   * Posts phone and code; the response is shown as a user by UnbindPhoneCallback.
   */
  public void unbindPhone(String phone, String code) {
    Map<String, String> params = new HashMap<>();
    params.put("mobile", phone);
    params.put("code", code);
    HttpManager.getInstance().post(ApiConfig.MOBILE_UNBIND_PATH, params, null,
        new UnbindPhoneCallback(this));
  }

  /**
   * 发送验证码
   */
  public void sendCode(String phone, String type) {
    // type is sent as given; BindPhonePresenter sends "bind" to the same path.
    Map<String, String> params = new HashMap<>();
    params.put("mobile", phone);
    params.put("type", type);
    HttpManager.getInstance().post(ApiConfig.SEND_CODE_PATH, params, null,
        new SendCodeCallback(this));
  }

  /**
   * Same params as unbindPhone, but sent to a different path with a different callback.
   */
  public void bindPhone(String phone, String code) {
    Map<String, String> params = new HashMap<>();
    params.put("mobile", phone);
    params.put("code", code);
    HttpManager.getInstance().post(ApiConfig.MOBILE_BIND_ALT_PATH, params, null,
        new VerifyCodeCallback(this));
  }
}
