/*
 * Tracks whether the code field of a FindPasswordView holds anything. It enables that view's
 * submit button once both the code and the phone are marked valid.
 */
package com.branefen.jjyx.mvc.view2;

import android.text.Editable;

import com.branefen.jjyx.view.SimpleTextWatcher;

class CodeTextWatcher extends SimpleTextWatcher {

    final FindPasswordView view;

    CodeTextWatcher(FindPasswordView findPasswordView) {
        view = findPasswordView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any single character counts as a code. Emptying the field disables submit at once,
        // whatever the phone state is.
        if (s.toString().length() >= 1) {
            view.codeValid = true;
            // Submit is enabled only when phoneValid is already true; otherwise the other field's
            // watcher has to enable it later.
            if (view.phoneValid) {
                view.submitButton.setEnabled(true);
            }

        } else {
            view.submitButton.setEnabled(false);
            view.codeValid = false;
        }
    }
}
