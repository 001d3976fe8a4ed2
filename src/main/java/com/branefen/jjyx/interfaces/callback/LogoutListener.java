package com.branefen.jjyx.interfaces.callback;

/**
 * Brackets a logout operation with start and finish calls.
 */
public interface LogoutListener {

  void onStart();

  void onFinish();

}
