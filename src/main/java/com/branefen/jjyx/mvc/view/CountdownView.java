package com.branefen.jjyx.mvc.view;

import java.util.List;

public interface CountdownView {

  /**
   * time is the countdown length; type tells which flow sent the code.
   */
  void showCountdown(int time, String phone, int type);

  void showAccounts(List<String> accounts);

  void hideLoading();

  void showLoading();

  void showMessage(String msg);
}
