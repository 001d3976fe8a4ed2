package com.branefen.jjyx.interfaces.callback;

/**
 * Reports a view being shown or hidden.
 */
public interface ToggleCallback {

  void onShow();

  void onHide();
}
