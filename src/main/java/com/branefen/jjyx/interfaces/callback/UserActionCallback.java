package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

/**
 * Phone upgrade flow: back, agreement, cancel, or the bound user.
 */
public interface UserActionCallback {
    void onBack();

    void onShowAgreement();

    void onCancel();

    void onLoginSuccess(User user);
}
