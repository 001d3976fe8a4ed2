package com.branefen.jjyx.interfaces.callback;

/**
 * Brackets a coupon operation with start and finish calls only.
 */
public interface CouponListener2 {

    void onStart();

    void onFinish();

}
