/*
 * Receives the latest saved users during UserManager.init and makes the first one the current
 * user. It then builds the activation request from that user's uid and the device details and
 * hands it to UserManager.postLogin. With no users, uid stays 0 and the current user is left
 * unchanged.
 */
package com.branefen.jjyx.utils;

import android.os.Build;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.UserListCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class UserListLoadCallback implements UserListCallback {
    final UserManager owner;
    UserListLoadCallback (UserManager owner){
        this.owner = owner;
    }
    @Override
    public void onUsersLoaded(List<User> users) {
        int uid = 0;
        if (users != null && users.size() > 0) {
            owner.currentUser = users.get(0);
            uid = owner.currentUser.getUid();
        }
        Map<String,String> header = new HashMap<String,String>();
        header.put("uid",uid + "");
        header.put("factor", Build.MANUFACTURER);
        header.put("model",Build.MODEL);
        header.put("system", Build.VERSION.RELEASE);
        // The screen size comes from AppUtils, using the context the UserManager was created with.
        header.put("pixel",  AppUtils.getScreenSize(owner.context));
        header.put("version", WqGamesApi.getInstance().getSDK_VER());

        owner.postLogin(header);
    }
}
