package com.branefen.jjyx.interfaces.callback;

public interface AgreementCallback {

  /**
   * Called only when the user accepts the agreement.
   */
  void onAgree();

}
