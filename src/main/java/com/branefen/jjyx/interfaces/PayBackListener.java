/*
 * Reports a payment outcome as the order id plus a text message.
 */
package com.branefen.jjyx.interfaces;

/**
 * 支付结果回调
 */
public interface PayBackListener {

  void payBack(String orderId, String msg);

}
