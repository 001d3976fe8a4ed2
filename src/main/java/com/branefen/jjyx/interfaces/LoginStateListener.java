/*
 * Notifies a listener that something was shown or hidden, and passes text messages.
 */
package com.branefen.jjyx.interfaces;

public interface LoginStateListener {

  void onShow();

  void onHide();

  void onMessage(String msg);
}
