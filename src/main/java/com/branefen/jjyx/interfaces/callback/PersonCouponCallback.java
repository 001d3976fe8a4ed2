/*
 * Both calls take no arguments and return nothing, so they only signal events.
 */
package com.branefen.jjyx.interfaces.callback;

/**
 * Reports a view being set up (onInit) or left (onBack).
 */
public interface PersonCouponCallback {

  void onInit();

  void onBack();
}
