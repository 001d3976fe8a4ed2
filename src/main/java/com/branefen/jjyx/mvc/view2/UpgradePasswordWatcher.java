/*
 * Mirrors UpgradeNameWatcher for the password. Six or more characters set passwordValid and enable
 * submit if nameValid holds, while anything shorter clears the flag and disables submit.
 */
package com.branefen.jjyx.mvc.view2;

import android.text.Editable;

import com.branefen.jjyx.view.SimpleTextWatcher;

class UpgradePasswordWatcher extends SimpleTextWatcher{
    final UpgradeAccountView owner;
    UpgradePasswordWatcher(UpgradeAccountView view){
        this.owner = view;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        if (text.length() >=6){
            owner.passwordValid = true;
            if (owner.nameValid){
                owner.submitButton.setEnabled(true);
            }
        }else{
            owner.submitButton.setEnabled(false);
            owner.passwordValid = false;
        }
    }
}
