package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

/**
 * Upgrade flow: start, finish, cancel, or the upgraded user.
 */
public interface UpgradeListener {

  void onStart();

  void onFinish();

  void onCancel();

  void onUser(User user);
}
