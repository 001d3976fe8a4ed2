package com.branefen.jjyx.interfaces.callback;

public interface IdentityCallback {

  void onStart();

  /**
   * Called after identity verification with the returned hash and uid.
   */
  void onVerified(String hash, String uid);

}
