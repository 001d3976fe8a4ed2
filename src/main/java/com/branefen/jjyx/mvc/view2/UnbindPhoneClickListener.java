/*
 * Dispatches clicks on a PhoneBindView's unbind form: request an unbind code for the bound number,
 * submit that number with the typed code, or close.
 */
package com.branefen.jjyx.mvc.view2;

import android.text.TextUtils;
import android.view.View;

import com.branefen.jjyx.WqGamesApi;

class UnbindPhoneClickListener implements View.OnClickListener{
    final PhoneBindView owner;

    UnbindPhoneClickListener(PhoneBindView view){
        this.owner = view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == owner.sendCodeButton.getId()){

            // A null or empty bound number stops the request with a toast.
            if(TextUtils.isEmpty(owner.boundPhone)){
                WqGamesApi.getInstance().toastShow("请输入手机号码");
                return;
            }
            owner.loadingDialog.show();
            owner.presenter.sendCode(owner.boundPhone,"unbind");
        }else if (v.getId() == owner.unbindCommitButton.getId()){
            owner.loadingDialog.show();
            // The code is not checked for emptiness here; CodeLengthWatcher disables the submit
            // button whenever the field changes to fewer than 4 characters.
            String smscode = owner.unbindCodeInput.getText().toString().trim();
            owner.presenter.unbindPhone(owner.boundPhone,smscode);
        }else if (v.getId() == owner.closeButton.getId()){
            if (owner.callback == null) return;
            owner.callback.onClose();
        }
    }
}
