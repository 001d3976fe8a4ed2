/*
 * Order-history screen; in mode 2, PayRecordCallback calls showLoading, showError and showContent
 * in turn.
 */
package com.branefen.jjyx.mvc.view;

import com.branefen.jjyx.bean.PayRecord;

public interface PayRecordView {

  void showRecords(PayRecord payRecord);
  void showError(String msg);
  void hideLoading();

  void showMessage(String msg);

  void showLoading();

  void showContent();
}
