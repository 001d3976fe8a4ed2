/*
 * Reads the send-code reply for BindPhonePresenter and starts the view's countdown only when code
 * is 0.
 */
package com.branefen.jjyx.mvc.request;

import com.branefen.jjyx.interfaces.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SendBindCodeCallback implements ResultCallback {

  final BindPhonePresenter presenter;


  SendBindCodeCallback(BindPhonePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSuccess(String result) {
    // Loading is hidden before parsing, so it clears even when the body is bad.
    presenter.view.hideLoading();
    try {
      JSONObject jsonObject = new JSONObject(result);
      int code = jsonObject.getInt("code");
      String msg = jsonObject.optString("msg");
      if (code == 0) {
        presenter.view.startCountdown();
        presenter.view.showMessage("验证码已发送!");
      } else {
        presenter.view.showMessage(msg);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onFailure(String msg) {
    presenter.view.hideLoading();
    presenter.view.showMessage(msg);
  }
}
