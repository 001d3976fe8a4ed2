package com.branefen.jjyx.mvc.view;

import com.branefen.jjyx.bean.User;

/**
 * View fed by AccountRegisterPresenter through AccountRegisterCallback.
 */
public interface LoginResultView {
  void showUser(User user);

  void showMessage(String msg);

  void hideLoading();
}
