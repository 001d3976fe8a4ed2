/*
 * Two methods that turn a loading indicator on and off.
 */
package com.branefen.jjyx.mvc.view;

public interface LoadingView {
  void hideLoading();
  void showLoading();
}
