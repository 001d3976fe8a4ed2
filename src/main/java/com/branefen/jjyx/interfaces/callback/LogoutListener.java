package com.branefen.jjyx.interfaces.callback;

/**
 * Logout screen: back, or the logout has succeeded.
 */
public interface LogoutListener {

  void onBack();

  void onLogout();

}
