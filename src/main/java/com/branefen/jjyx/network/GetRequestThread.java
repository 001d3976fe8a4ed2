/*
 * Runs one GET on the HttpManager pool. When the host is unknown, the connection is refused or the
 * request times out while the device still has a network, it retries through
 * ApiConfig.tryReconnect. It then hands the final result to the manager's response handler as
 * message 2.
 */
package com.branefen.jjyx.network;

import android.os.Bundle;
import android.os.Message;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.interfaces.ResultCallback;

import java.util.Map;

class GetRequestThread extends Thread {
    final HttpManager manager;

    String url;
    Map<String, String> headers;
    ResultCallback callback;

    public GetRequestThread(HttpManager manager, String url, Map headers,
                            ResultCallback callback) {
        this.manager = manager;
        this.url = url;
        this.callback = callback;
        this.headers = headers;
    }

    @Override
    public void run() {
        // 根据url进行get请求
        String result = HttpUtil.doGet(url, headers);
        // The constants come first in equals, so a null result from doGet does not throw; null,
        // N200 and N200S go straight to setEnd.
        if ("N200U".equals(result) || "N200_OUT".equals(result)||"N200C".equals(result)) {
            if (HttpUtil.isNetworkAvailable(WqGamesApi
                    .getInstance().getmActivity())) {
                if (ApiConfig.tryReconnect()){
                    // Retries by calling run again on the same thread. Depth is bounded by
                    // maxRetryCount because the counter is only reset once some result is
                    // delivered.
                    this.run();
                }else {
                    // 将结果返回响应Handler
                   setEnd(result);
                }
            }else {
                // 将结果返回响应Handler
                setEnd(result);
            }
        } else {
            // 将结果返回响应Handler
            setEnd(result);
        }

    }
    private void setEnd(String result){
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = callback;
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        msg.setData(bundle);
        manager.responseHandler.sendMessage(msg);
    }
}
