/*
 * onSuccess hands back the User after the change, while onCancel carries nothing.
 */
package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

/**
 * Change-password flow with only cancel and success; failures are not reported here.
 */
public interface RevisePasswordListener {

  void onCancel();

  void onSuccess(User user);
}
