package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

/**
 * Login screen: a user, an SDK event code, register, back, or the account for password recovery.
 */
public interface LoginListener {

  void onLoginSuccess(User user);

  void onSdkEvent(int code);

  void onRegister();

  void onBack();

  void onForgotPassword(String account);
}
