package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

/**
 * Upgrade flow: phone upgrade, back, agreement, or the upgraded user.
 */
public interface UpgradeListener {

  void onUpgrade();

  void onBack();

  void onShowAgreement();

  void onUpgradeSuccess(User user);
}
