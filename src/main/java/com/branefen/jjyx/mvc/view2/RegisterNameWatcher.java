/*
 * Watches the register name field. Non-empty text shows the clear icon. The register button is
 * enabled only when the name has at least 6 characters and RegisterPasswordWatcher has already
 * marked the password valid. Shorter input disables the button.
 */
package com.branefen.jjyx.mvc.view2;

import android.text.Editable;
import android.view.View;

import com.branefen.jjyx.view.SimpleTextWatcher;

class RegisterNameWatcher extends SimpleTextWatcher
{

    RegisterNameWatcher(RegisterView view)
    {
        outer = view;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        String s = editable.toString();
        if (s.length() > 0)
            outer.clearView.setVisibility(View.VISIBLE);
        else
            outer.clearView.setVisibility(View.GONE);
        // Length counts untrimmed text. For example, five letters plus a space already counts as
        // 6.
        if (s.length() >= 6)
        {
            outer.nameValid = true;
            if (outer.passwordValid)
                outer.registerButton.setEnabled(true);
        } else
        {
            outer.registerButton.setEnabled(false);
            outer.nameValid = false;
        }
    }

    final RegisterView outer;
}
