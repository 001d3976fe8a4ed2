/*
 * Re-checks the find-password phone field on every edit and writes the results straight into
 * FindPasswordView. The number's format and the countdown decide getCodeButton; the length decides
 * phoneValid and, together with codeValid, submitButton.
 */
package com.branefen.jjyx.mvc.view2;

import android.text.Editable;

import com.branefen.jjyx.utils.AppUtils;
import com.branefen.jjyx.view.SimpleTextWatcher;

class FindPasswordPhoneWatcher extends SimpleTextWatcher {

    final FindPasswordView view;

    FindPasswordPhoneWatcher(FindPasswordView findPasswordView) {
        view = findPasswordView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Strips the input's format tag first, so separators do not count toward the length.
        String tag = s.toString().replace(view.phoneInput.getFormatTag(), "");
        // The code button is enabled only for a valid mobile number while no countdown is running.
        if (AppUtils.isMobileNumber(tag) && view.countDownTimer.finished) {
            view.getCodeButton.setEnabled(true);
        } else {
            view.getCodeButton.setEnabled(false);
        }
        // Submit needs at least 11 characters here and a non-empty code.
        if (tag.length() >= 11) {
            view.phoneValid = true;
            // When codeValid is false, this edit leaves submitButton as it was rather than
            // disabling it.
            if (view.codeValid) view.submitButton.setEnabled(true);
        } else {
            view.submitButton.setEnabled(false);
            view.phoneValid = false;
        }
    }
}
