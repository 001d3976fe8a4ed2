/*
 * Receives finished results on HttpManager's looper thread and turns each raw string into a
 * callback call. Message 1 carries POST results and message 2 carries GET results; in both, the
 * callback is the message object and the text sits under the result key. Empty text and any text
 * containing both braces count as success, and the N200 markers map to failure messages.
 */
package com.branefen.jjyx.network;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.interfaces.ResultCallback;
import com.branefen.jjyx.utils.JjyxLog;

class ResponseHandler extends Handler {
    final HttpManager owner;

    ResponseHandler(HttpManager manager) {
        owner = manager;
    }
    @Override
    public void handleMessage(Message msg) {
        // Runs for every result, so the shared retry counter also restarts for any other request
        // that is still retrying.
        ApiConfig.resetRetryCount();
        switch (msg.what) {
            case 1:
                ResultCallback callback = (ResultCallback) msg.obj;
                String result = msg.getData().getString("result");
                JjyxLog.logInfo("请求返回的信息==" + result);
                // Also covers a null result, so errors that produced no text reach onSuccess with
                // an empty string.
                if (TextUtils.isEmpty(result)) {
                    if (callback != null) {
                        callback.onSuccess("");
                    }
                } else if (result.equals("N200C")) {
                    if (callback != null) {
                        callback.onFailure("网络异常");
                    }
                } else if (result.contains("{") && result.contains("}")) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } else if (result.equals("N200_OUT")) {
                    if (callback != null) {
                        callback.onFailure("链接超时");
                    }
                } else if (result.equals("N200S")) {
                    if (callback != null) {
                        callback.onFailure("无法链接服务器");
                    }
                } else {
                    // N200U and any other text that is not JSON.
                    if (callback != null) {
                        callback.onFailure("服务器异常");
                    }
                }
                break;

            // The GET branch has no timeout case, so N200_OUT, N200U and N200 all end in the
            // server-error message.
            case 2:
                ResultCallback callback2 = (ResultCallback) msg.obj;
                String result2 = msg.getData().getString("result");
                JjyxLog.logInfo("请求返回的信息==" + result2);
                if (TextUtils.isEmpty(result2)) {
                    if (callback2 != null) {
                        callback2.onSuccess("");
                    }

                } else {
                    if (result2.equals("N200C")) {
                        if (callback2 != null) {
                            callback2.onFailure("网络异常");
                        }
                    } else if (result2.equals("N200S")) {
                        if (callback2 != null) {
                            callback2.onFailure("无法链接服务器");
                        }
                    } else if (result2.contains("{") && result2.contains
                            ("}")) {
                        if (callback2 != null) {
                            callback2.onSuccess(result2);
                        }
                    } else {
                        if (callback2 != null) {
                            callback2.onFailure("服务器异常");
                        }
                    }
                }
                break;
        }
    }
}
