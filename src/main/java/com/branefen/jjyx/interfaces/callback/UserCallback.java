package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

public interface UserCallback {

  /**
   * Quick login: the logged-in user, or a switch to the account login.
   */
  void onLoginSuccess(User user);

  void onSwitchAccount();
}
