/*
 * Posts a username and an encrypted password to the account-bind path for a RegisterResultView;
 * RegisterCallback returns the result.
 */
package com.branefen.jjyx.mvc.request;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.mvc.view.RegisterResultView;
import com.branefen.jjyx.network.HttpManager;
import com.branefen.jjyx.utils.UrlCryptoUtil;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter {

  RegisterResultView view;

  public RegisterPresenter(RegisterResultView view) {
    this.view = view;
  }

  /**
   * Unlike AccountRegisterPresenter, no ts is sent here.
   */
  public void register(String username, String password) {
    Map<String, String> params = new HashMap<>();
    params.put("username", username);
    // Only the password is encrypted, using encryptUrlWithSecret rather than the Alt variant that
    // ChangePasswordPresenter uses; the username is sent as is.
    params.put("passwd", UrlCryptoUtil.encryptUrlWithSecret(password));
    HttpManager.getInstance().post(ApiConfig.ACCOUNT_BIND_PATH, params, null,
        new RegisterCallback(this));
  }

}
