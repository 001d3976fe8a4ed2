/*
 * Watches the unbind form's code field and enables PhoneBindView's unbind submit button only once
 * the field holds at least 4 characters, so "123" disables it and "1234" enables it.
 */
package com.branefen.jjyx.mvc.view2;

import android.text.Editable;

import com.branefen.jjyx.view.SimpleTextWatcher;

class CodeLengthWatcher extends SimpleTextWatcher{
    final PhoneBindView owner;

    CodeLengthWatcher(PhoneBindView view){
        this.owner = view;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.toString().length()>= 4){
            owner.unbindCommitButton.setEnabled(true);
        }else{
            owner.unbindCommitButton.setEnabled(false);
        }
    }
}
