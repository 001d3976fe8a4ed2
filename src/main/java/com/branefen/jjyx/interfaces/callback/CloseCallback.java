/*
 * Single notification that something was closed, carrying no data.
 */
package com.branefen.jjyx.interfaces.callback;

public interface CloseCallback {

  void onClose();

}
