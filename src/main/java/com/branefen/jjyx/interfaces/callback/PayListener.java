package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.JjPayResult;
import com.branefen.jjyx.bean.Order;

public interface PayListener {

  void onPayResult(JjPayResult payResult, String orderId);

  void onStart();

  /**
   * On failure the order id comes with the error so it can be matched.
   */
  void onError(String error, String orderId);

  void onOrder(Order order);
}
