package com.branefen.jjyx.interfaces.callback;

public interface AgreementCallback {

  /**
   * Called when the user leaves the agreement page with its back control.
   */
  void onBack();

}
