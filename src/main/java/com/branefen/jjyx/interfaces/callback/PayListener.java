package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.JjPayResult;
import com.branefen.jjyx.bean.Order;

public interface PayListener {

  void onPayResult(JjPayResult payResult, String orderId);

  void onPayClose();

  /**
   * When the pay page returns: the server order id, then the game's order id.
   */
  void onPayBack(String serverOrderId, String cpOrderId);

  void onShowOrder(Order order);
}
