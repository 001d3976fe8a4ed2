package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

/**
 * Login flow with only start and success; failures are not reported here.
 */
public interface LoginListener2 {

  void onStart();

  void onLoginSuccess(User user);
}
