/*
 * Hands back a loaded list of User accounts in a single call.
 */
package com.branefen.jjyx.interfaces;

import com.branefen.jjyx.bean.User;

import java.util.List;

public interface UserListCallback {
    void onUsersLoaded(List<User> accounts);
}
