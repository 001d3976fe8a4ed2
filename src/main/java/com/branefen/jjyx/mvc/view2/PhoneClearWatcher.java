/*
 * Shows the owner's clear button while the bind form's phone field holds any text, spaces
 * included, and hides it once the field is empty.
 */
package com.branefen.jjyx.mvc.view2;

import android.text.Editable;
import android.view.View;

import com.branefen.jjyx.view.SimpleTextWatcher;

class PhoneClearWatcher extends SimpleTextWatcher {

    final PhoneBindView owner;

    PhoneClearWatcher(PhoneBindView view){
        this.owner = view;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.toString().length() > 0){
            owner.clearButton.setVisibility(View.VISIBLE);
        }else {
            owner.clearButton.setVisibility(View.GONE);
        }
    }
}
