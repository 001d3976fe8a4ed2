/*
 * Signals that a task finished, with no result or error passed.
 */
package com.branefen.jjyx.interfaces.callback;

public interface TaskCallback {

  void onDone();

}
