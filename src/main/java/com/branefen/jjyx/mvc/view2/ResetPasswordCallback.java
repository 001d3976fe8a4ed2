/*
 * Handles the reset-password reply for ResetPasswordView and holds the plain password the player
 * typed. Progress is hidden first in every case. A body that is not JSON shows a server error
 * message. Code 0 shows success and passes the mobile and this password back through the view's
 * listener, and any other code shows the reply's msg.
 */
package com.branefen.jjyx.mvc.view2;

import org.json.JSONException;
import org.json.JSONObject;

import com.branefen.jjyx.interfaces.ResultCallback;

class ResetPasswordCallback
    implements ResultCallback
{

    ResetPasswordCallback(ResetPasswordView owner, String password)
    {
        this.owner = owner;
        this.password = password;
    }

    @Override
    public void onFailure(String msg)
    {
        owner.progressController.onHide();
        owner.progressController.onMessage(msg);
    }

    @Override
    public void onSuccess(String result)
    {
        owner.progressController.onHide();
        JSONObject jsonobject = null;
        try
        {
            jsonobject = new JSONObject(result);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            owner.progressController.onMessage("服务器异常");
            return;
        }
        int i = jsonobject.optInt("code");
        String msg = jsonobject.optString("msg");
        if (i == 0)
        {
            owner.progressController.onMessage("\u91CD\u7F6E\u6210\u529F");
            // The unencrypted password is handed back, not the encrypted value that was sent in
            // the request.
            owner.listener.onPopWithArgs(owner.mobile, password);
        } else
        {
            owner.progressController.onMessage(msg);
        }
    }

    final ResetPasswordView owner;
    final String password;
}
