/*
 * Builds the register form (username, encrypted passwd, ts) and posts it through the shared
 * HttpManager instance. The reply returns through AccountRegisterCallback, which reads the
 * package-private view field to update the screen.
 */
package com.branefen.jjyx.mvc.request;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.mvc.view.LoginResultView;
import com.branefen.jjyx.network.HttpManager;
import com.branefen.jjyx.utils.AppUtils;
import com.branefen.jjyx.utils.UrlCryptoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers an account with the password encrypted against a fresh timestamp.
 */
public class AccountRegisterPresenter {

  /**
   * Package-private so AccountRegisterCallback can reach it; in this class only the constructor
   * sets it.
   */
  LoginResultView view;

  public AccountRegisterPresenter(LoginResultView view) {
    this.view = view;
  }

  public void register(String username, String password) {
    Map<String, String> params = new HashMap<>();
    params.put("username", username);
    // The same ts encrypts the password and is sent as the ts param; a second getTimestamp call
    // could differ.
    String ts = AppUtils.getTimestamp();
    params.put("passwd", UrlCryptoUtil.encryptUrl(password, ts));
    params.put("ts", ts);
    // Each call creates its own callback object, so overlapping register calls each report their
    // own reply to the same view.
    HttpManager.getInstance()
        .post(ApiConfig.ACCOUNT_REG_PATH, params, null,
            new AccountRegisterCallback(this));
  }

}
