/*
 * Watches the new-password field. Every change is passed to the strength bar, and the description
 * swaps with the strength layout when the field becomes non-empty or empty. OK is enabled from 6
 * characters.
 */
package com.branefen.jjyx.mvc.view2;

import android.text.Editable;
import android.view.View;

import com.branefen.jjyx.view.SimpleTextWatcher;

class ResetPasswordWatcher extends SimpleTextWatcher
{

    ResetPasswordWatcher(ResetPasswordView view)
    {
        outer = view;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        String s = editable.toString();
        outer.strengthBar.setPassword(s);
        // The visibility checks make the swap run only on the transition. For example, typing a
        // second character changes nothing, because describeLayout is already visible.
        if (s.length() > 0 && outer.describeLayout.getVisibility() == View.GONE)
        {
            outer.describeView.setVisibility(View.GONE);
            outer.describeLayout.setVisibility(View.VISIBLE);
        } else
        if (s.length() <= 0 && outer.describeView.getVisibility() == View.GONE)
        {
            outer.describeView.setVisibility(View.VISIBLE);
            outer.describeLayout.setVisibility(View.GONE);
        }
        // For example, five characters keep OK disabled and the sixth enables it; spaces count
        // toward the length.
        if (s.length() >= 6)
            outer.okButton.setEnabled(true);
        else
            outer.okButton.setEnabled(false);
    }

    final ResetPasswordView outer;
}
