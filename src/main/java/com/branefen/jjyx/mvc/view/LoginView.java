package com.branefen.jjyx.mvc.view;

import com.branefen.jjyx.bean.User;

/**
 * Login screen: shows the user, messages and errors.
 */
public interface LoginView {

  void showUser(User user);

  void showMessage(String msg);

  void showError(String msg);

  void hideLoading();
}
