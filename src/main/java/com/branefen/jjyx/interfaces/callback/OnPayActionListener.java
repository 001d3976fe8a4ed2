package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

/**
 * Pay-side flow events: user result, start, finish, cancel and refresh.
 */
public interface OnPayActionListener {

  void onUser(User user);

  void onStart();

  void onFinish();

  void onCancel();

  void onRefresh();

}
