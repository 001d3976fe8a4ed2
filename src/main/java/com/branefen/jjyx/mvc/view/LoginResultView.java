package com.branefen.jjyx.mvc.view;

import com.branefen.jjyx.bean.User;

/**
 * View fed by LoginPresenter through LoginCallback.
 */
public interface LoginResultView {
  void showUser(User user);

  void showMessage(String msg);

  void hideLoading();
}
