/*
 * Two-way answer to an exit prompt, confirm or cancel, with no data.
 */
package com.branefen.jjyx.interfaces.callback;

public interface GameExitCallback {

  void onConfirm();

  void onCancel();
}
