/*
 * Handles the create-order reply from PayRequest.createOrder. It parses the reply into an Order
 * and tells the view whether the order loaded or failed.
 */
package com.branefen.jjyx.mvc.request;

import com.branefen.jjyx.bean.Order;
import com.branefen.jjyx.interfaces.ResultCallback;
import com.branefen.jjyx.json.JsonUtil;

class CreateOrderCallback implements ResultCallback {

    final PayRequest request;

    CreateOrderCallback(PayRequest payRequest) {
        request = payRequest;
    }

    @Override
    public void onSuccess(String result) {
        Order order = JsonUtil.parseOrder(result);
        request.view.hideLoading();
        if (request.view == null) {
            return;
        }
        // Code 0 loads the order. Codes 1 to 10 show a fixed system-error text, for example code
        // 3. Any other code, such as 11 or -1, shows order.msg.
        if (order.code == 0) {
            request.view.onOrderLoaded(order);
        } else if (order.code > 0 && order.code <= 10) {
            request.view.onOrderFailed("系统错误");
        } else {
            request.view.onOrderFailed(order.msg);
        }
    }

    @Override
    public void onFailure(String error) {
        if (request.view == null) {
            return;
        }
        request.view.hideLoading();
        request.view.onOrderFailed(error);
    }

}
