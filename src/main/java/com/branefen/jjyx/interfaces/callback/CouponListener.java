package com.branefen.jjyx.interfaces.callback;

public interface CouponListener {

  void onStart();

  /**
   * deduct is the amount the chosen coupon takes off, as a double.
   */
  void onSelected(String coupon, double deduct);

}
