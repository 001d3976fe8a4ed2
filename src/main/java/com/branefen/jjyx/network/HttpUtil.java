/*
 * Performs blocking HTTP calls with HttpURLConnection against ApiConfig.getBaseUrl() plus the
 * given path. Both timeouts are 7 seconds, the host header is set to ApiConfig.HOST, and the
 * caller's headers are copied on. A 200 response body is read in full and decoded as UTF-8. Any
 * other outcome becomes a marker string: the request threads use it to decide on a retry, and
 * ResponseHandler turns it into a message. The calls block, and here they are made from the pool
 * threads.
 */
package com.branefen.jjyx.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.utils.JjyxLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.Set;

public class HttpUtil {
    public static String doGet(String url, Map<String, String> headers) {
        String resultStr = null;
        try {

            HttpURLConnection conn = (HttpURLConnection) new URL
                    (ApiConfig.getBaseUrl()+url.trim()).openConnection();
            conn.setConnectTimeout(7 * 1000);
            conn.setReadTimeout(7 * 1000);
            conn.setRequestProperty("host" , ApiConfig.HOST);
            if (headers != null && headers.size() > 0) {
                Set<String> keySets = headers.keySet();
                for (String key : keySets) {
                    String value = headers.get(key);
                    conn.setRequestProperty(key, value);
                }
            }

            // getResponseCode performs the request. Any status other than 200 yields N200, which
            // GetRequestThread does not retry and ResponseHandler reports as a server error.
            if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                // The whole body is buffered in memory before decoding.
                while (-1 != (len = in.read(buffer))) {
                    baos.write(buffer, 0, len);
                    baos.flush();
                }
                in.close();
                resultStr = baos.toString("utf-8");
            } else {
                return "N200";
            }

        } catch (IOException e) {
            // ConnectException is a SocketException, so it must be tested first; otherwise a
            // refused connection would be reported as N200S.
            if (e instanceof UnknownHostException) {
                return "N200U";
            } else if (e instanceof ConnectException) {
                return "N200C";
            } else if (e instanceof SocketException) {
                return "N200S";
            } else if (e instanceof SocketTimeoutException) {
                return "N200_OUT";
            } else {
                e.printStackTrace();
                // Any other IOException gives null, which ResponseHandler treats like an empty
                // success.
                return null;
            }
        }
        return resultStr;
    }


    public static String doPost(String url, String body, Map<String, String> headers) {
        String ret = "";
        try {
            String baseUrl = ApiConfig.getBaseUrl();
            JjyxLog.logInfo("链接ip地址==" + baseUrl);
            HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl+url)
                    .openConnection();
            // 设置提交方式
            conn.setRequestMethod("POST");
            conn.setRequestProperty("host", ApiConfig.HOST);
            // 设置超时时间
            conn.setConnectTimeout(7000);
            conn.setReadTimeout(7000);
            // 允许写出
            conn.setDoOutput(true);
            // 允许读入
            conn.setDoInput(true);
            if (headers != null && headers.size() > 0) {
                Set<String> keySets = headers.keySet();
                for (String key : keySets) {
                    String value = headers.get(key);
                    conn.setRequestProperty(key, value);
                }
            }
            // The body comes from HttpManager already URL-encoded, so it is plain ASCII and the
            // writer's default charset does not change it.
            PrintWriter out = new PrintWriter(conn.getOutputStream());
            // 写出POST请求参数
            out.write(body);
            // 刷新输出流
            out.flush();
            out.close();
            int responseCode = conn.getResponseCode();
            JjyxLog.logInfo("请求响应码===" + responseCode);
            // A non-200 POST is reported as N200U, the same marker as an unknown host, so
            // PostRequestThread retries it against another host.
            if (responseCode != 200) {
                conn.disconnect();
                return "N200U";
            }
            // 得到输入流，包装为缓冲流
            BufferedInputStream bis = new BufferedInputStream(conn
                    .getInputStream());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int len = 0;
            // 读取响应内容
            while ((len = bis.read(b)) != -1) {
                // 将流中的文本取出到输出流
                baos.write(b, 0, len);
                // 刷新输出流
                baos.flush();
            }
            // 关闭输出流
            bis.close();
            baos.close();
            ret = baos.toString("utf-8");
        } catch (Exception e) {
            // Catching Exception means doPost never throws. There is no N200S branch here: other
            // socket errors return an empty string, which ResponseHandler delivers as a success
            // with empty text.
            if (e instanceof UnknownHostException) {
                return "N200U";
            } else if (e instanceof ConnectException) {
                return "N200C";
            } else if (e instanceof SocketTimeoutException) {
                return "N200_OUT";
            } else {
                e.printStackTrace();
                return "";
            }
        }
        return ret;
    }


    /**
     * 检测网络
     * @return 是否拥有网络
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context gives false, so the request threads skip the retry and deliver the
        // failure at once.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                // Checks only that the active network is available, not that the server can be
                // reached.
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
}
