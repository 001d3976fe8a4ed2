/*
 * Turns the bind-phone response into a User for BindPhonePresenter's view, or shows the failure
 * message.
 */
package com.branefen.jjyx.mvc.request;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.json.JsonUtil;
import com.branefen.jjyx.interfaces.ResultCallback;

class BindPhoneCallback implements ResultCallback {

  final BindPhonePresenter presenter;

  BindPhoneCallback(BindPhonePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSuccess(String result) {
    User user = JsonUtil.parseUser(result);
    // No code check happens here, so any parsed User, successful or not, reaches showUser.
    presenter.view.showUser(user);
  }

  @Override
  public void onFailure(String msg) {
    presenter.view.hideLoading();
    presenter.view.showMessage(msg);
  }
}
