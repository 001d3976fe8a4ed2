/*
 * Text watcher for a PhoneRegisterView field. Any non-empty text sets the view's agreed flag and
 * enables the register button only if phoneComplete is also set. Empty text disables the button
 * and clears agreed.
 */
package com.branefen.jjyx.mvc.view2;

import android.text.Editable;

import com.branefen.jjyx.view.SimpleTextWatcher;

class ButtonStateWatcher extends SimpleTextWatcher
{

  ButtonStateWatcher(PhoneRegisterView view)
  {
    owner = view;
  }

  @Override
  public void afterTextChanged(Editable editable)
  {
    if (editable.toString().length() >= 1)
    {
      owner.agreed = true;
      if(owner.phoneComplete){
        owner.registerButton.setEnabled(true);
      }

    } else
    {
      owner.registerButton.setEnabled(false);
      owner.agreed = false;
    }
  }

  final PhoneRegisterView owner;
}
