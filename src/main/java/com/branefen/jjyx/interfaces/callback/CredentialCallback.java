package com.branefen.jjyx.interfaces.callback;

public interface CredentialCallback {

  void onBack();

  void onCancel();

  /**
   * Gives the account and new password once the reset succeeds.
   */
  void onPopWithArgs(String account, String password);
}
