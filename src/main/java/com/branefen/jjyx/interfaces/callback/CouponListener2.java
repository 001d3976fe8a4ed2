package com.branefen.jjyx.interfaces.callback;

/**
 * Coupon detail screen: back and empty calls only.
 */
public interface CouponListener2 {

    void onBack();

    void onEmpty();

}
