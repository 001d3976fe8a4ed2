package com.branefen.jjyx.interfaces.callback;

import java.util.List;

public interface FindPasswordCallback {

  void onBack();

  void onCancel();

  /**
   * Service items for the recovery flow, passed as plain strings.
   */
  void onAgreementList(List<String> items);

  void onResetPassword(String account, int code);

}
