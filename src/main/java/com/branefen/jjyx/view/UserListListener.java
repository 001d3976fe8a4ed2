package com.branefen.jjyx.view;

import com.branefen.jjyx.bean.User;

/**
 * 该类主要用于传递登录页面中组合视图内部状态改变回调
 */
public interface UserListListener {
    // 当用户列表不为空的时候
    public void onUserListChanged(boolean listNotNull);

    // 当选择了用户改变的时候
    public void onUserSelected(int pos, User item);

    // 当激活按钮显示状态改变的时候(是否不显示试玩)
    public void onConfirmStateChanged(boolean canShow);
}
