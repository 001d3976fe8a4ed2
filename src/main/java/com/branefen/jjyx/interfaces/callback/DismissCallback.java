package com.branefen.jjyx.interfaces.callback;

/**
 * Reports a panel being dismissed: back one view, or cancel all.
 */
public interface DismissCallback {

  void onBack();

  void onCancel();
}
