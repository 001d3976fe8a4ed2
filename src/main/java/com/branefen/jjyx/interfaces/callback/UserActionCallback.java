package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

/**
 * User action flow: start, finish, cancel, or a resulting user.
 */
public interface UserActionCallback {
    void onStart();

    void onFinish();

    void onCancel();

    void onUser(User user);
}
