/*
 * Parses the service phone reply into a name/content list and passes it to the view, or shows a
 * not-found message.
 */
package com.branefen.jjyx.mvc.request;

import com.branefen.jjyx.interfaces.ResultCallback;
import com.branefen.jjyx.json.JsonUtil;

import java.util.List;

class ServicePhoneCallback implements ResultCallback {

    final PhoneRequest request;

    ServicePhoneCallback(PhoneRequest phoneRequest) {
        request = phoneRequest;
    }

    @Override
    public void onSuccess(String result) {
        request.view.hideLoading();
        List list = JsonUtil.parseNameContentList(result);
        // A null list and an empty list are both treated as not found.
        if (list != null && list.size() > 0) {
            request.view.onListLoaded(list);
        } else {
            request.view.showMessage("未找到服务电话！");
        }
    }

    @Override
    public void onFailure(String error) {
        request.view.hideLoading();
        request.view.showMessage(error);
    }
}
