/*
 * Keeps UpgradeAccountView's name state in step with its field: the clear button shows for any
 * text, and a name of 6 or more characters sets nameValid.
 */
package com.branefen.jjyx.mvc.view2;

import android.text.Editable;
import android.view.View;

import com.branefen.jjyx.view.SimpleTextWatcher;

class UpgradeNameWatcher extends SimpleTextWatcher {
    final UpgradeAccountView owner;

    UpgradeNameWatcher(UpgradeAccountView view){
        this.owner = view;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        if (text.length() > 0){
            owner.clearNameButton.setVisibility(View.VISIBLE);
        }else{
            owner.clearNameButton.setVisibility(View.GONE);
        }
        // Submit is enabled only when passwordValid is also set, but any shorter name disables it
        // at once. For example, "abcde" disables it, while "abcdef" enables it when the password
        // is valid.
        if (text.length() >=6){
            owner.nameValid = true;
            if (owner.passwordValid){
                owner.submitButton.setEnabled(true);
            }
        }else{
            owner.submitButton.setEnabled(false);
            owner.nameValid = false;
        }
    }
}
