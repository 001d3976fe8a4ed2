package com.branefen.jjyx.interfaces.callback;

/**
 * Marks the start and end of a bind operation.
 */
public interface BindListener {

  void onStart();

  void onFinish();

}
