/*
 * Handles one page of order-history results for PayRecordPresenter's view, and picks how errors
 * appear by the mode it was built with. Mode 1 shows errors as plain messages, and mode 2 shows
 * them on the page. Any other mode only hides loading on an error.
 */
package com.branefen.jjyx.mvc.request;

import com.branefen.jjyx.bean.PayRecord;
import com.branefen.jjyx.json.JsonUtil;
import com.branefen.jjyx.interfaces.ResultCallback;

class PayRecordCallback implements ResultCallback {

  final PayRecordPresenter presenter;

  final int mode;

  PayRecordCallback(PayRecordPresenter presenter, int type) {
    this.presenter = presenter;
    this.mode = type;
  }

  @Override
  public void onSuccess(String result) {
    if (presenter.view == null) {
      return;
    }
    presenter.view.hideLoading();
    PayRecord payRecord = JsonUtil.parsePayRecord(result);
    if (payRecord.code == 0) {
      presenter.view.showRecords(payRecord);
    } else if (payRecord.code > 0 && payRecord.code <= 10) {
      if (mode == 1) {
        presenter.view.showMessage("系统错误");
      } else if (mode == 2) {
        // Mode 2 always calls showLoading, showError and showContent in that order.
        presenter.view.showLoading();
        presenter.view.showError("系统错误" + " code==" + payRecord.code);
        presenter.view.showContent();
      }
    } else {
      if (mode == 1) {
        presenter.view.showMessage(payRecord.msg);
      } else if (mode == 2) {
        presenter.view.showLoading();
        presenter.view.showError(payRecord.msg);
        presenter.view.showContent();
      }
    }
  }

  @Override
  public void onFailure(String msg) {
    if (presenter.view == null) {
      return;
    }
    presenter.view.hideLoading();
    if (mode == 1) {
      presenter.view.showMessage(msg);
    } else if (mode == 2) {
      presenter.view.showLoading();
      presenter.view.showError(msg);
      presenter.view.showContent();
    }
  }


}
