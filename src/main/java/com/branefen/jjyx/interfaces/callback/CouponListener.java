/*
 * Reports a close, or the chosen coupon string with its deduction as a double.
 */
package com.branefen.jjyx.interfaces.callback;

public interface CouponListener {

  void onClose();

  void onVoucherChosen(String coupon, double deduct);

}
