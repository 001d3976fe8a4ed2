/*
 * Shows the old-password clear icon on its RevisePasswordView while the watched field holds any
 * text, and hides it (GONE) once the field is empty again, checked after every edit.
 */
package com.branefen.jjyx.mvc.view2;

import android.text.Editable;
import android.view.View;

import com.branefen.jjyx.view.SimpleTextWatcher;

class ClearIconWatcher extends SimpleTextWatcher {


    final RevisePasswordView owner;
    ClearIconWatcher(RevisePasswordView view){
        owner = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        if (content.length() > 0) {
            owner.clearOldIcon.setVisibility(View.VISIBLE);
        } else {
            owner.clearOldIcon.setVisibility(View.GONE);
        }
    }
}
