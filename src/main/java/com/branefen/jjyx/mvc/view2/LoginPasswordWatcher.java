/*
 * Keeps LoginView's password flag in step with the password field and enables login when the name
 * flag is already set.
 */
package com.branefen.jjyx.mvc.view2;

import android.text.Editable;

import com.branefen.jjyx.view.SimpleTextWatcher;

class LoginPasswordWatcher extends SimpleTextWatcher {

    final LoginView view;

    LoginPasswordWatcher(LoginView loginView) {
        view = loginView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // At least six characters sets the flag. Dropping to five or fewer disables login straight
        // away, whatever the name state is.
        if (s.toString().length() >= 6) {
            view.passwordValid = true;
            if(view.nameValid){
                view.goLoginButton.setEnabled(true);
            }
        } else {
            view.goLoginButton.setEnabled(false);
            view.passwordValid = false;
        }
    }
}
