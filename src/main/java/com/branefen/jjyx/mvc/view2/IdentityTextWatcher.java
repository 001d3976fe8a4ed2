/*
 * Shows the clear button of an IdentityView while its watched field has text and hides it when the
 * field is empty.
 */
package com.branefen.jjyx.mvc.view2;

import android.text.Editable;
import android.view.View;

import com.branefen.jjyx.view.SimpleTextWatcher;

class IdentityTextWatcher extends SimpleTextWatcher {

    final IdentityView view;

    IdentityTextWatcher(IdentityView identityView) {
        view = identityView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any length above zero counts, so a single space still shows the button.
        if (s.toString().length() > 0) {
            view.clearButton.setVisibility(View.VISIBLE);
        } else {
            view.clearButton.setVisibility(View.GONE);
        }
    }
}
