/*
 * Screen methods that ChangePasswordCallback calls with the updated user, messages and loading
 * state.
 */
package com.branefen.jjyx.mvc.view;

import com.branefen.jjyx.bean.User;

public interface ChangePasswordView {
  void showUser(User user);

  void showMessage(String msg);

  void hideLoading();
}
