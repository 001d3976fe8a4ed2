/*
 * Screen methods that SmsPresenter's callbacks call: user, loading, messages and countdown.
 */
package com.branefen.jjyx.mvc.view;

import com.branefen.jjyx.bean.User;

public interface PhoneBindCallback {

    void showUser(User user);

    void hideLoading();

    void showMessage(String msg);

    void startCountdown();
}
