/*
 * Reports the result of an account register post back to AccountRegisterPresenter's view. Loading
 * is hidden in both paths, then the view shows either the parsed User or the failure text as
 * received.
 */
package com.branefen.jjyx.mvc.request;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.json.JsonUtil;
import com.branefen.jjyx.interfaces.ResultCallback;

/**
 * Shows whatever parseUser returns, with no check of the response code.
 */
class AccountRegisterCallback implements ResultCallback {

  final AccountRegisterPresenter presenter;

  AccountRegisterCallback(AccountRegisterPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * view must be set; there is no null check here.
   */
  @Override
  public void onSuccess(String result) {
    presenter.view.hideLoading();
    User user = JsonUtil.parseUser(result);
    presenter.view.showUser(user);
  }

  @Override
  public void onFailure(String msg) {
    presenter.view.hideLoading();
    presenter.view.showMessage(msg);
  }
}
