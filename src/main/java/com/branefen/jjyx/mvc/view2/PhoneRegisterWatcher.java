/*
 * Runs after every edit of PhoneRegisterView's phone field and sets the view's state directly. The
 * number check and the countdown decide getCodeText; the length decides phoneComplete and,
 * together with agreed, registerButton.
 */
package com.branefen.jjyx.mvc.view2;

import android.text.Editable;

import com.branefen.jjyx.utils.AppUtils;
import com.branefen.jjyx.view.SimpleTextWatcher;

/**
 * Strips the phone field's format tag first, so lengths and checks count only the typed
 * characters.
 */
class PhoneRegisterWatcher extends SimpleTextWatcher {
  final PhoneRegisterView owner;

  PhoneRegisterWatcher(PhoneRegisterView owner) {
    this.owner = owner;
  }

  @Override
  public void afterTextChanged(Editable s) {
    // If the format tag is a space, 123 4567 8901 becomes 12345678901, which is 11 characters.
    String realText = s.toString().replace(owner.phoneEditText.getFormatTag(), "");
    // Get-code is enabled only for a valid number while no countdown is running.
    if (AppUtils.isMobileNumber(realText) && owner.countDownTimer.finished) {
      owner.getCodeText.setEnabled(true);
    } else {
      owner.getCodeText.setEnabled(false);
    }
    // The register button needs 11 or more characters and agreed to be set. Dropping below 11
    // disables it again.
    if (realText.length() >= 11) {
      owner.phoneComplete = true;
      if (owner.agreed) {
        owner.registerButton.setEnabled(true);
      }
    } else {
      owner.registerButton.setEnabled(false);
      owner.phoneComplete = false;
    }
  }
}
