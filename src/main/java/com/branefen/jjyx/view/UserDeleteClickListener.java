/*
 * Deletes a saved user when its row's delete icon is tapped; the icon's view id is the row
 * position set by UserListAdapter.
 */
package com.branefen.jjyx.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.branefen.jjyx.bean.User;

class UserDeleteClickListener implements OnClickListener {
    final UserPopupManager owner;

    UserDeleteClickListener(UserPopupManager owner) {
        super();
        this.owner = owner;
    }

    public void onClick(View v) {
        // 先从用户列表删除
        int id = v.getId();
        User deleteUser = owner.users.remove(id);
        // Keeps the highlight on the same user: deleting the selected row clears it, and deleting
        // a row above shifts it, e.g. selected 3 and deleted 1 gives 2.
        if (id == owner.adapter.getSelectedPosition()) {
            owner.adapter.setSelectedPosition(-1);
        } else if (owner.adapter.getSelectedPosition() > id) {
            owner.adapter.setSelectedPosition(owner.adapter
                    .getSelectedPosition() - 1);
        }
        owner.adapter.notifyDataSetChanged();

        // 判断是否已经没有后续用户了,如果没有用户输入需要恢复默认
        if (owner.users.size() <= 0) {
            owner.listener.onUserListChanged(false);
            owner.hide();
        }
        if (owner.users.size() < 4) {
            owner.adjustListHeight();
        }
        // 处理缓存的用户列表
        owner.userStore.removeUser(deleteUser.getUid()+"");
    }
}
