/*
 * Register screen: gets the registered user, a code-sent signal, messages and the end of loading.
 */
package com.branefen.jjyx.mvc.view;

import com.branefen.jjyx.bean.User;

public interface RegisterView {

  void onRegisterResult(User user);

  void hideLoading();
  void onCodeSent();
  void showMessage(String msg);
}
