package com.branefen.jjyx.interfaces.callback;

public interface IdentityCallback {

  void onClose();

  /**
   * Called after identity verification with the entered name and card id.
   */
  void onCardBind(String name, String cardid);

}
