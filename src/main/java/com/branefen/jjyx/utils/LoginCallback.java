/*
 * Handles the reply to UserManager.postLogin and reports the result to the init listener held by
 * that UserManager. A JSON body with code 0 reports CODE_INIT_SUCCESS, and any other code reports
 * CODE_INIT_FALL along with that code. An unparsable body and transport failures go through
 * onFailure, which shows a toast and reports -3.
 */
package com.branefen.jjyx.utils;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.constant.ISDKEventCode;
import com.branefen.jjyx.interfaces.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback implements ResultCallback {
    final UserManager owner;
    LoginCallback (UserManager owner){
        this.owner = owner;
    }
        @Override
        public void onSuccess(String data) {
            try {
                JSONObject object = new JSONObject(data);
                // optInt gives 0 when code is missing, so a JSON body without a code counts as
                // success.
                int code = object.optInt("code");
                if (code == 0) {
                    if (owner.initListener != null) {
                        owner.initListener.onEvent(code, ISDKEventCode.CODE_INIT_SUCCESS);
                    }

                } else {
                    if (owner.initListener != null) {
                        owner.initListener.onEvent(code, ISDKEventCode.CODE_INIT_FALL);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Reuses the failure path, so a bad body still shows a toast and the listener
                // still gets an event.
                onFailure("服务器异常");
            }
        }

        @Override
        public void onFailure(String errMsg) {
            WqGamesApi.getInstance().toastShow(errMsg);
            if (owner.initListener != null) {
                // The fixed -3 is the code the listener receives for every transport or parse
                // failure.
                owner.initListener.onEvent(-3, ISDKEventCode.CODE_INIT_FALL);
            }
        }
    }
