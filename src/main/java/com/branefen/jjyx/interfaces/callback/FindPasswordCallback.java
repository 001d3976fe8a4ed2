package com.branefen.jjyx.interfaces.callback;

import java.util.List;

public interface FindPasswordCallback {

  void onStart();

  void onFinish();

  /**
   * Accounts found for the recovery flow, passed as plain strings.
   */
  void onAccountsLoaded(List<String> accounts);

  void onError(String error, int code);

}
