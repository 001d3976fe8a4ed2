package com.branefen.jjyx.mvc.view;

import com.branefen.jjyx.bean.User;

/**
 * Register screen: shows the created user and messages.
 */
public interface RegisterView {

  void showUser(User user);

  void hideLoading();
  void showLoading();
  void showMessage(String msg);
}
