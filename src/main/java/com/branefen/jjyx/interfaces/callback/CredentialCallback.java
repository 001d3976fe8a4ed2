package com.branefen.jjyx.interfaces.callback;

public interface CredentialCallback {

  void onStart();

  void onFinish();

  /**
   * Gives the account and code once the credential check passes.
   */
  void onVerified(String account, String code);
}
