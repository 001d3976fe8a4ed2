/*
 * Builds and posts the password-change request; ChangePasswordCallback reports the outcome back
 * through the view field.
 */
package com.branefen.jjyx.mvc.request;

import android.content.Context;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.mvc.view.ChangePasswordView;
import com.branefen.jjyx.network.HttpManager;
import com.branefen.jjyx.utils.UrlCryptoUtil;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordPresenter {

  Context context;
  /**
   * Read by ChangePasswordCallback, which skips every view update while this is null.
   */
  ChangePasswordView view;

  public ChangePasswordPresenter(Context context, ChangePasswordView view) {
    this.context = context;
    this.view = view;
  }

  public void changePassword(String oldPwd, String pwd) {
    Map<String, String> params = new HashMap<>();
    // Both passwords go through the Alt variant of the URL encryption, unlike the
    // encryptUrlWithSecret call that RegisterPresenter uses.
    params.put("oldpw", UrlCryptoUtil.encryptUrlWithSecretAlt(oldPwd));
    params.put("newpw", UrlCryptoUtil.encryptUrlWithSecretAlt(pwd));
    params.put("type", "mod");
    HttpManager.getInstance()
        .post(ApiConfig.USER_MOD_PATH, params, null,
            new ChangePasswordCallback(this));
  }
}
