/*
 * Updates the LoginView's clear-button visibility and name flag as the account field changes. It
 * enables login only when the name is long enough and the password flag is already set.
 */
package com.branefen.jjyx.mvc.view2;

import android.text.Editable;
import android.view.View;

import com.branefen.jjyx.view.SimpleTextWatcher;

class LoginNameWatcher extends SimpleTextWatcher {

    final LoginView view;

    LoginNameWatcher(LoginView loginView) {
        view = loginView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String tag = s.toString();
        // The clear button tracks any text at all, independent of the length rule below.
        if (tag.length() > 0) {
            view.clearButton.setVisibility(View.VISIBLE);
        } else {
            view.clearButton.setVisibility(View.GONE);
        }
        // Six characters is the minimum, the same threshold as the password watcher. For example,
        // "abcde" disables login, while "abcdef" sets nameValid and enables login if passwordValid
        // is true.
        if (tag.length() >= 6) {
            view.nameValid = true;
            if (view.passwordValid) {
                view.goLoginButton.setEnabled(true);
            }
        } else {
            view.goLoginButton.setEnabled(false);
            view.nameValid = false;
        }
    }
}
