/*
 * Only onLoginSuccess carries data, the User; the other four calls take no arguments and only
 * signal an event.
 */
package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

/**
 * Register screen events: registered user, phone register, back, close and agreement.
 */
public interface RegisterListener {

  void onLoginSuccess(User user);

  void onRegister();

  void onBack();

  void onClose();

  void onShowAgreement();

}
