package com.branefen.jjyx.mvc.view;

import java.util.List;

public interface CountdownView {

  /**
   * code is the check result, message the server text, pid the reply's data.code.
   */
  void onVerifyResult(int code, String message, int pid);

  void onListLoaded(List<String> results);

  void hideLoading();

  void startCountdown();

  void showMessage(String msg);
}
