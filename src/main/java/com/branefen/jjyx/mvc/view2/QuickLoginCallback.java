/*
 * Handles the token refresh reply started by QuickLoginView. If the player has already pressed
 * switch, failures are ignored and a successful reply only updates the stored and current user.
 * Otherwise code 0 completes login, while a failure or any other code shows a message and moves to
 * account switching.
 */
package com.branefen.jjyx.mvc.view2;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.cache.UserStore;
import com.branefen.jjyx.interfaces.ResultCallback;
import com.branefen.jjyx.json.JsonUtil;

class QuickLoginCallback
    implements ResultCallback
{

    QuickLoginCallback(QuickLoginView view)
    {
        owner = view;
    }

    @Override
    public void onFailure(String msg)
    {
        // switchClicked means the listener has already been sent to account switching, so nothing
        // more is shown.
        if (owner.switchClicked)
        {
            return;
        } else
        {
            owner.progressController.onMessage(msg);
            owner.listener.onSwitchAccount();
            return;
        }
    }

    @Override
    public void onSuccess(String result)
    {
        User user = JsonUtil.parseUserBasic(result);
        if (owner.switchClicked)
        {
            // The player chose another account; a refreshed token is still kept for the saved user.
            if (user.code == 0)
            {
                UserStore.getInstance(owner.context).updateUser(user);
                WqGamesApi.getInstance().getmSdkInitHelp().setCurrentUser(user);
            }
            return;
        }
        if (user.code == 0)
        {
            UserStore.getInstance(owner.context).updateUser(user);
            owner.listener.onLoginSuccess(user);
        } else
        {
            // Codes above 10 show the server's own message. Codes 1 to 10 and negative codes show
            // a generic text with the code appended.
            if (user.code > 10)
            {
                owner.progressController.onMessage(user.msg);
            } else
            {
                owner.progressController.onMessage("\u7CFB\u7EDF\u9519\u8BEF code==" + user.code);
            }
            owner.listener.onSwitchAccount();
        }
    }

    final QuickLoginView owner;
}
