package com.branefen.jjyx.mvc.view;

import com.branefen.jjyx.bean.User;

/**
 * Login screen: shows the user and messages, and submits the login with the auth code.
 */
public interface LoginView {

  void onLoginSuccess(User user);

  void showMessage(String msg);

  void onSubmitLogin(String captcha);

  void hideLoading();
}
