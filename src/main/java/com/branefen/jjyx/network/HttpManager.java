/*
 * Entry point for requests. get and post add the common appid, channelid, devid and version
 * parameters, plus a token header when a user is logged in. They then URL-encode the parameters
 * and submit a GetRequestThread or PostRequestThread to a shared pool. Results come back through
 * ResponseHandler, which runs the callback on the handler's looper thread. One instance, created
 * on first use, holds the pool and the handler.
 */
package com.branefen.jjyx.network;

import android.os.Handler;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.SDKConfig;
import com.branefen.jjyx.interfaces.ResultCallback;
import com.branefen.jjyx.utils.JjyxLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class HttpManager {
    Handler responseHandler;
    ScheduledExecutorService executor;
    static HttpManager instance;

    private HttpManager() {
        // The handler binds to the Looper of the thread that first calls getInstance. That call
        // must come from a thread with a Looper, and every callback then runs on that thread.
        responseHandler = new ResponseHandler(this);
        /**
         * 线程个数
         */
        executor = Executors.newScheduledThreadPool(6);
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public void get(String url, Map<String, String> params,
                    Map<String, String> headers, ResultCallback
                            callback) {
        // A caller's map is modified in place, and the common keys overwrite any caller values
        // with the same names.
        if (params==null){
            params = new HashMap<>();
        }
        //添加公共参数
        SDKConfig sdkConfig = WqGamesApi.getInstance().getmSdkConfig();
        params.put("appid" , sdkConfig.getAppid());
        params.put("channelid" , sdkConfig.getChannelId());
        params.put("devid" , sdkConfig.getIMEI());
        params.put("version" , WqGamesApi.getInstance().getSDK_VER());
        if (headers==null){
            headers=new HashMap<>();
        }
        // Relies on getCurrentUser being non-null whenever isLoggedIn is true.
        if (WqGamesApi.getInstance().getmSdkInitHelp().isLoggedIn()) {
            headers.put("token", WqGamesApi
                    .getInstance().getmSdkInitHelp().getCurrentUser().getToken());
        }
        // Appends the encoded parameters with & when the path already has a query, otherwise with
        // ?. For example, /user/ret becomes /user/ret?appid=...&version=....
        if (url.contains("?")) {
            if (params != null) {
                String paramsStr = encodeParams(params);
                JjyxLog.logInfo("请求参数==" + paramsStr);
                url = String.format("%s&%s", url, paramsStr);
            }
        } else {
            if (params != null) {
                String paramsStr = encodeParams(params);
                JjyxLog.logInfo("请求参数==" + paramsStr);
                url = String.format("%s?%s", url, paramsStr);
            }
        }
        JjyxLog.logInfo("最终请求参数==" + url);
        // The URL is still a path here; HttpUtil.doGet prefixes the base URL when the thread runs.
        GetRequestThread request = new GetRequestThread(this, url, headers,
                callback);
        executor.execute(request);
    }

    public void post(String url, Map<String, String> params,
                     Map<String, String> headers, ResultCallback callback) {
        if (params==null){
            params = new HashMap<>();
        }
        //添加公共参数
        SDKConfig sdkConfig = WqGamesApi.getInstance().getmSdkConfig();
        params.put("appid" , sdkConfig.getAppid());
        params.put("channelid" , sdkConfig.getChannelId());
        params.put("devid" , sdkConfig.getIMEI());
        params.put("version" , WqGamesApi.getInstance().getSDK_VER());
        if (headers==null){
            headers=new HashMap<>();
        }
        if (WqGamesApi.getInstance().getmSdkInitHelp().isLoggedIn()){
            headers.put("token",WqGamesApi.getInstance().getmSdkInitHelp()
                    .getCurrentUser().getToken());
        }
        String paramsStr = null;
        // The four common keys guarantee a non-empty map, so the body is always an encoded form
        // string.
        if (params != null && params.size() > 0) {
            paramsStr = encodeParams(params);
            JjyxLog.logInfo("请求参数==" + paramsStr);
        }
        JjyxLog.logInfo("最终请求参数==" + url);
        PostRequestThread request = new PostRequestThread(this, url, paramsStr,
                headers, callback);
        executor.execute(request);
    }

    /***
     * 将map中的键值对转换成url的key=value&key=value的字符串，并进行转码
     *
     * @param params
     * @return
     */
    private String encodeParams(Map<String, String> params) {
        // Each key and value is encoded as UTF-8 form text, where a space becomes +, and each pair
        // is followed by &; the final & is then removed. For example, {a=x y} gives a=x+y. Pair
        // order follows the map's iteration order, and the four common keys ensure there is always
        // a trailing & to delete.
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(),
                        "UTF-8"));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(),
                        "UTF-8"));
                encodedParams.append('&');
            }
            return encodedParams.deleteCharAt(encodedParams.length() - 1)
                    .toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 is reported as unsupported.
        return "";
    }
}
