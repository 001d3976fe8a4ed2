/*
 * Screen methods that RegisterCallback calls: the parsed user, the end of loading, and messages.
 */
package com.branefen.jjyx.mvc.view;

import com.branefen.jjyx.bean.User;

public interface RegisterResultView {
  void showUser(User user);

  void hideLoading();

  void showMessage(String msg);
}
