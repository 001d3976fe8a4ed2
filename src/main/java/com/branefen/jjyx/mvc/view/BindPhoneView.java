/*
 * Screen methods that BindPhonePresenter's callbacks call: user result, countdown, loading and
 * messages.
 */
package com.branefen.jjyx.mvc.view;

import com.branefen.jjyx.bean.User;

public interface BindPhoneView {

  void showUser(User user);

  void startCountdown();

  void hideLoading();

  void showMessage(String msg);

}
