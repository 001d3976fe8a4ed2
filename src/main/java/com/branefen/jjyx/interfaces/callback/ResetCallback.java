/*
 * Signals that a reset is done, with no arguments or result.
 */
package com.branefen.jjyx.interfaces.callback;

public interface ResetCallback {

  void onDone();

}
