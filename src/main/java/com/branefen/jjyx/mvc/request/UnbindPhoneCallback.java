/*
 * Sends the unbind reply to SmsPresenter's view. Both paths hide loading, then the view shows
 * either the parsed User or the failure message.
 */
package com.branefen.jjyx.mvc.request;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.json.JsonUtil;
import com.branefen.jjyx.interfaces.ResultCallback;

/**
 * Shows the user parsed from the unbind response, with no code check.
 */
class UnbindPhoneCallback implements ResultCallback {

  final SmsPresenter presenter;

  UnbindPhoneCallback(SmsPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSuccess(String result) {
    // Loading is hidden before parsing, so it is cleared even if parseUser throws.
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
