/*
 * Sends the two bind-phone requests for a BindPhoneView: an SMS code request, then the binding
 * with that code. The replies go to SendBindCodeCallback and BindPhoneCallback, which both reach
 * back into the view field.
 */
package com.branefen.jjyx.mvc.request;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.mvc.view.BindPhoneView;
import com.branefen.jjyx.network.HttpManager;

import java.util.HashMap;
import java.util.Map;

public class BindPhonePresenter {

  /**
   * Package-private so the callbacks in this package can drive the view.
   */
  BindPhoneView view;

  public BindPhonePresenter(BindPhoneView view) {
    this.view = view;
  }


  /**
   * 发送手机号绑定
   *
   */
  public void sendBindCode(String mobile) {
    Map<String, String> params = new HashMap<>();
    params.put("mobile", mobile);
    params.put("type", "bind");
    HttpManager.getInstance().post(ApiConfig.SEND_CODE_PATH, params, null,
        new SendBindCodeCallback(this));
  }

  public void bindPhone(String mobile, String code) {
    Map<String, String> params = new HashMap<>();
    params.put("mobile", mobile);
    params.put("code", code);
    HttpManager.getInstance().post(ApiConfig.MOBILE_BIND_PATH, params, null,
        new BindPhoneCallback(this));
  }
}
