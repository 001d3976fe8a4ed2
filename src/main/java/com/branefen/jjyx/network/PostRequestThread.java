/*
 * Runs one POST on the HttpManager pool with the same retry rule as the GET thread. It delivers
 * the final result to the manager's response handler as message 1.
 */
package com.branefen.jjyx.network;

import android.os.Bundle;
import android.os.Message;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.interfaces.ResultCallback;

import java.util.Map;

class PostRequestThread extends Thread {
    final HttpManager manager;

    ResultCallback callback;
    String url;
    String body;
    Map<String, String> headers;

    public PostRequestThread(HttpManager manager, String url, String body,
                             Map headers, ResultCallback callback) {
        this.manager = manager;
        this.url = url;
        this.body = body;
        this.headers = headers;
        this.callback = callback;
    }

    @Override
    public void run() {
        // 请求post
        String result = HttpUtil.doPost(url, body, headers);
        // doPost never returns null, so calling equals on result cannot throw. Because doPost maps
        // every non-200 status to N200U, HTTP errors are retried too, while an empty result goes
        // straight to setEnd.
        if (result.equals("N200U") || result.equals("N200_OUT")||result.equals("N200C")) {
            if (HttpUtil.isNetworkAvailable(WqGamesApi
                    .getInstance().getmActivity())) {
                if (ApiConfig.tryReconnect()){
                    // Retries by recursing on the same pool thread after tryReconnect has switched
                    // the base URL.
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
        msg.what = 1;
        msg.obj = callback;
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        msg.setData(bundle);
        manager.responseHandler.sendMessage(msg);
    }
}
