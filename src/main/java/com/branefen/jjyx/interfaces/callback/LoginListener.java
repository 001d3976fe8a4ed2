package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

/**
 * Login outcome: a user, a numeric code, or an error string.
 */
public interface LoginListener {

  void onLoginSuccess(User user);

  void onLoginCode(int code);

  void onStart();

  void onFinish();

  void onError(String error);
}
