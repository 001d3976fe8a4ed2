/*
 * Dispatches clicks on the bind form of a PhoneBindView by comparing the clicked view's id with
 * the owner's widgets. Each click clears the phone field, requests a bind code, submits the phone
 * number and code, or closes the form.
 */
package com.branefen.jjyx.mvc.view2;

import android.text.TextUtils;
import android.view.View;

import com.branefen.jjyx.WqGamesApi;

class BindPhoneClickListener implements View.OnClickListener{

    final PhoneBindView owner;

    BindPhoneClickListener(PhoneBindView view){
        this.owner = view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == owner.clearButton.getId()){
            owner.phoneInput.setText("");
        }else if (v.getId() == owner.sendCodeText.getId()){
            String phone = owner.phoneInput.getText().toString().trim();
            // Both inputs are trimmed first, so a field holding only spaces counts as empty and
            // only triggers a toast.
            if (TextUtils.isEmpty(phone)){
                WqGamesApi.getInstance().toastShow("请输入手机号码");
                return;
            }
            // The loading dialog is shown before the request; in the shown code only
            // PhoneBindView.hideLoading dismisses it.
            owner.loadingDialog.show();
            owner.presenter.sendCode(phone,"bind");
        }else if(v.getId() == owner.bindCommitButton.getId()){
            String phone = owner.phoneInput.getText().toString().trim();
            String smscode = owner.codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(phone)){
                WqGamesApi.getInstance().toastShow("请输入手机号码");
                return;
            }
            if (TextUtils.isEmpty(smscode)){
                WqGamesApi.getInstance().toastShow("验证码不能为空");
                return;
            }
            owner.loadingDialog.show();
            owner.presenter.bindPhone(phone,smscode);
        }else if (v.getId() == owner.closeButton.getId()){
            // With no callback set, close does nothing.
            if (owner.callback == null) return;
            owner.callback.onClose();
        }

    }
}
