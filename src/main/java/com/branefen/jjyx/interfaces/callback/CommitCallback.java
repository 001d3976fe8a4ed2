package com.branefen.jjyx.interfaces.callback;

public interface CommitCallback {

  void onStart();

  /**
   * Gives the entered phone and amount; amount is a float.
   */
  void onCommit(String phone, float amount);

}
