package com.branefen.jjyx.mvc.view;

/**
 * Identity screen: loading state and text messages only.
 */
public interface IdentityViewCallback {

    void hideLoading();

    void showMessage(String msg);

    void showLoading();
}
