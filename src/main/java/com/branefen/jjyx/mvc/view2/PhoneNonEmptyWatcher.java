/*
 * Records in canSubmit whether a PhoneUpgradeView field holds any text, and disables nextButton
 * whenever the field is empty.
 */
package com.branefen.jjyx.mvc.view2;

import android.text.Editable;

import com.branefen.jjyx.view.SimpleTextWatcher;

class PhoneNonEmptyWatcher extends SimpleTextWatcher{
    final PhoneUpgradeView owner;

    PhoneNonEmptyWatcher(PhoneUpgradeView view){
        this.owner =view;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        if (text.length()>=1){
            owner.canSubmit = true;
            // Non-empty text enables the button only when phoneValid is already set; otherwise the
            // button keeps its current state.
            if(owner.phoneValid){
                owner.nextButton.setEnabled(true);
            }
        }else {
            owner.nextButton.setEnabled(false);
            owner.canSubmit = false;
        }
    }
}
