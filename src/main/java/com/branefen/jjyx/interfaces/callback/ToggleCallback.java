package com.branefen.jjyx.interfaces.callback;

/**
 * Reports a view being set up (onInit) or left (onBack).
 */
public interface ToggleCallback {

  void onInit();

  void onBack();
}
