package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

public interface UserCallback {

  /**
   * onDone follows the user result to close the step.
   */
  void onUser(User user);

  void onDone();
}
