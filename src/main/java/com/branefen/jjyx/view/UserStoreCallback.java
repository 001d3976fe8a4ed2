/*
 * Receives the users loaded by UserStore and installs them into the owning UserPopupManager's list
 * and adapter.
 */
package com.branefen.jjyx.view;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.UserListCallback;

import java.util.List;

class UserStoreCallback implements UserListCallback {
    final UserPopupManager owner;

    UserStoreCallback(UserPopupManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onUsersLoaded(List<User> users) {
        // Stored even when null or empty, so addUser later creates a list only for null.
        owner.users = users;
        if (owner.users == null || owner.users.size() < 1) {
            owner.listener.onUserListChanged(false);
            return;
        }
        owner.adapter = new UserListAdapter(owner, owner.context, owner.users);
        owner.userListView.setAdapter(owner.adapter);
        // Reports the first user as selected, matching the adapter's default highlight of 0.
        owner.listener.onUserSelected(0, users.get(0));
        owner.adjustListHeight();
        owner.updateConfirmState();
    }
}
