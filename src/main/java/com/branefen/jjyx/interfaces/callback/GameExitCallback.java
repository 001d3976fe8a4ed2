package com.branefen.jjyx.interfaces.callback;

/**
 * Carries the user's answer to the exit confirmation: onExitDelayed confirms, onExit cancels.
 */
public interface GameExitCallback {

  void onExitDelayed();

  void onExit();
}
