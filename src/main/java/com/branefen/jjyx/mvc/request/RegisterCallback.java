/*
 * Hides loading, then hands the parsed register reply to RegisterPresenter's view as a User, or
 * shows the failure message.
 */
package com.branefen.jjyx.mvc.request;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.json.JsonUtil;
import com.branefen.jjyx.interfaces.ResultCallback;

class RegisterCallback implements ResultCallback {

  final RegisterPresenter presenter;

  RegisterCallback(RegisterPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSuccess(String result) {
    presenter.view.hideLoading();
    User user = JsonUtil.parseUser(result);
    // No code check happens here, so any parsed User reaches showUser.
    presenter.view.showUser(user);
  }

  @Override
  public void onFailure(String msg) {
    presenter.view.hideLoading();
    presenter.view.showMessage(msg);
  }
}
