/*
 * Handles a tap on a user row: the row's view id is its position, which highlights the row in the
 * adapter and, if a listener is set, reports that user.
 */
package com.branefen.jjyx.view;

import android.view.View;
import android.view.View.OnClickListener;

class UserItemClickListener implements OnClickListener {
    final UserPopupManager owner;

    UserItemClickListener(UserPopupManager owner) {
        super();
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.adapter.setItemSelected(v, v.getId(), owner.userListView);
        if (owner.listener != null) {
            int id = v.getId();
            owner.listener.onUserSelected(id, owner.users.get(id));
        }
    }
}
