package com.branefen.jjyx.mvc.view;

import com.branefen.jjyx.bean.JjPayResult;
import com.branefen.jjyx.bean.Order;

/**
 * Payment screen: order, result, messages, order failures and the pay pages to open.
 */
public interface PayCallback {

    void onOrderLoaded(Order order);

    void onPayFinished(JjPayResult jjPayResult, String msg);

    void onPayFailed(String msg);

    void hideLoading();

    void openWxPay(String url, String callbackurl);

    /**
     * msg tells why the order could not be created; it is shown with a retry.
     */
    void onOrderFailed(String msg);

    void openWebPay(String url, String callbackurl);
}
