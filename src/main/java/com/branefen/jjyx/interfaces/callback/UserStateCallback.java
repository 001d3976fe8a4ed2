package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

/**
 * Phone register screen: user, back, onClose pops two, onCancel closes all, agreement.
 */
public interface UserStateCallback {

    void onLoginSuccess(User user);

    void onBack();

    void onClose();

    void onCancel();

    void onShowAgreement();
}
