/*
 * Receives a request's raw response string on success, or a failure message otherwise.
 */
package com.branefen.jjyx.interfaces;

/**
 * 网络请求回调
 */
public interface ResultCallback {

  void onSuccess(String result);

  void onFailure(String msg);

}
