package com.branefen.jjyx.mvc.view;

/**
 * Identity screen: loading state, text messages and the confirmed verification.
 */
public interface IdentityViewCallback {

    void hideLoading();

    void showMessage(String msg);

    void onConfirmed();
}
