/*
 * Reports either a close, or a commit carrying a phone string and a float amount.
 */
package com.branefen.jjyx.interfaces.callback;

public interface CommitCallback {

  void onClose();

  void onCommit(String phone, float amount);

}
