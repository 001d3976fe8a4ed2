package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

/**
 * Reports a user result plus start, finish, cancel and refresh events.
 */
public interface UserStateCallback {

    void onUser(User user);

    void onStart();

    void onFinish();

    void onCancel();

    void onRefresh();
}
