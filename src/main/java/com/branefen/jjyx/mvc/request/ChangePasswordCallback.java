/*
 * Interprets the password-change reply for ChangePasswordPresenter's view, mapping the parsed code
 * to a user update or a message.
 */
package com.branefen.jjyx.mvc.request;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.json.JsonUtil;
import com.branefen.jjyx.interfaces.ResultCallback;

class ChangePasswordCallback implements ResultCallback {

  final ChangePasswordPresenter presenter;

  ChangePasswordCallback(ChangePasswordPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSuccess(String result) {
    User user = JsonUtil.parseUser(result);
    if (presenter.view == null) {
      return;
    }
    presenter.view.hideLoading();
    // Code 0 updates the user and confirms the change; 1 to 10 shows a generic system error with
    // the code, e.g. code 5 gives "系统错误 code==5"; anything else, negatives included, shows the
    // server msg.
    if (user.code == 0) {
      presenter.view.showUser(user);
      presenter.view.showMessage("修改密码成功");
    } else if (user.code > 0 && user.code <= 10) {
      presenter.view.showMessage("系统错误" + " code==" + user.code);
    } else {
      presenter.view.showMessage(user.msg);
    }
  }

  @Override
  public void onFailure(String msg) {
    if (presenter.view == null) {
      return;
    }
    presenter.view.hideLoading();
    presenter.view.showMessage(msg);
  }

}
