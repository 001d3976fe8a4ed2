package com.branefen.jjyx.mvc.view;

import com.branefen.jjyx.bean.JjPayResult;
import com.branefen.jjyx.bean.Order;

/**
 * Payment screen: order, result, sign URL, and failures keyed by order id.
 */
public interface PayCallback {

    void showOrder(Order order);

    void showPayResult(JjPayResult jjPayResult, String orderId);

    void showMessage(String msg);

    void hideLoading();

    void showPayError(String error, String orderId);

    /**
     * url is the signing address returned for the payment.
     */
    void showSignUrl(String url);

    void showPayFail(String orderId, String error);
}
