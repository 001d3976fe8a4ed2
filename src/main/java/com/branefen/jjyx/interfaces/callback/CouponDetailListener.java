/*
 * Neither call carries data, so the listener learns only which event happened.
 */
package com.branefen.jjyx.interfaces.callback;

/**
 * Coupon detail screen: back and empty calls only.
 */
public interface CouponDetailListener {

    void onBack();

    void onEmpty();

}
