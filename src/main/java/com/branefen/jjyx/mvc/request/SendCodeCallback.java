/*
 * Handles the reply the same way SendBindCodeCallback does, but for SmsPresenter's view, and it
 * shows the message before the countdown starts.
 */
package com.branefen.jjyx.mvc.request;

import com.branefen.jjyx.interfaces.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeCallback implements ResultCallback {

  final SmsPresenter presenter;

  SendCodeCallback(SmsPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSuccess(String result) {
    // Hidden first, so loading ends on every reply.
    presenter.view.hideLoading();
    try {
      JSONObject jsonObject = new JSONObject(result);
      // getInt throws when code is absent or not numeric, which jumps to the catch where nothing
      // is shown.
      int code = jsonObject.getInt("code");
      String msg = jsonObject.optString("msg");
      if (code == 0) {
        presenter.view.showMessage("验证码已发送!");
        presenter.view.startCountdown();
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
