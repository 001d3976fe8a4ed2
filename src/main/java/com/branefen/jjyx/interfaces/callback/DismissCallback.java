package com.branefen.jjyx.interfaces.callback;

/**
 * Reports a panel being shown or hidden.
 */
public interface DismissCallback {

  void onShow();

  void onHide();
}
