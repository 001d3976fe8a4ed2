/*
 * Mirrors the name watcher for the password field. Six or more characters set passwordValid and
 * enable the register button only if nameValid is already set. Shorter input disables the button
 * and clears the flag. Spaces count toward the length.
 */
package com.branefen.jjyx.mvc.view2;

import android.text.Editable;

import com.branefen.jjyx.view.SimpleTextWatcher;

class RegisterPasswordWatcher extends SimpleTextWatcher
{

    RegisterPasswordWatcher(RegisterView view)
    {
        outer = view;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        String s = editable.toString();
        if (s.length() >= 6)
        {
            outer.passwordValid = true;
            if (outer.nameValid)
                outer.registerButton.setEnabled(true);
        } else
        {
            outer.registerButton.setEnabled(false);
            outer.passwordValid = false;
        }
    }

    final RegisterView outer;
}
