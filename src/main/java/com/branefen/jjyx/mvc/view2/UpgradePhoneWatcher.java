/*
 * Re-validates PhoneUpgradeView's phone field after each edit and writes the results straight into
 * the view: getCodeButton's state, the phoneValid flag and, together with canSubmit, nextButton.
 */
package com.branefen.jjyx.mvc.view2;

import android.text.Editable;

import com.branefen.jjyx.utils.AppUtils;
import com.branefen.jjyx.view.SimpleTextWatcher;

/*
手机号码验证改变事件监听器
 */
class UpgradePhoneWatcher extends SimpleTextWatcher {

    /**
     * This watcher reads and writes the view's fields directly, so those fields must stay visible
     * to this package.
     */
    final PhoneUpgradeView owner;

    UpgradePhoneWatcher(PhoneUpgradeView view){
        owner = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Removes the separator PhoneEditText inserts, so the checks below see only the typed
        // characters.
        String phoneNumber = s.toString().replace(owner.phoneEditText.getFormatTag(), "");

        // Get-code is enabled only for a valid mobile number and a finished countdown. Editing the
        // number mid-countdown cannot re-enable it.
        if (AppUtils.isMobileNumber(phoneNumber) && owner.countdownTimer.finished)
            owner.getCodeButton.setEnabled(true);
        else
            owner.getCodeButton.setEnabled(false);

        // Only length is checked here, not the format. Shorter input always disables next,
        // whatever canSubmit is.
        if (phoneNumber.length() >= 11) {
            // 手机号码有效
            owner.phoneValid = true;

            // When canSubmit is false, nextButton is left as it was rather than disabled.
            if(owner.canSubmit){
                owner.nextButton.setEnabled(true);
            }
        } else {
            owner.nextButton.setEnabled(false);
            owner.phoneValid = false;
        }
    }
}
