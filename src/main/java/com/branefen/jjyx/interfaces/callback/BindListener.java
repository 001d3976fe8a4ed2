package com.branefen.jjyx.interfaces.callback;

/**
 * Phone bind screen: closed, or the binding changed.
 */
public interface BindListener {

  void onClose();

  void onSuccess();

}
