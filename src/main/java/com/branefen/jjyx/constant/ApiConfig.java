/*
 * Central table of relative API paths, plus the host-selection and retry state that the network
 * layer shares. getBaseUrl builds the base URL on first use from the host string that dhost
 * returns for HOST, and falls back to HOST itself when that string is empty. When a request fails,
 * the request threads call tryReconnect, which counts attempts and calls switchHost to choose the
 * next base URL. ResponseHandler calls resetRetryCount once any result is delivered. All of this
 * state is static, so every request in flight shares one base URL and one retry counter.
 */
package com.branefen.jjyx.constant;

import android.text.TextUtils;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.utils.JjyxLog;

public class ApiConfig {
    public final static int INTENT_1 = 1;
    public final static int INTENT_2 = 2;
    public final static int INTENT_3 = 3;
    public final static int INTENT_5 = 5;
    public final static int INTENT_4 = 4;
    public final static int INTENT_6 = 6;
    public final static int INTENT_7 = 7;
    public final static int INTENT_8 = 8;
    public final static int INTENT_9 = 9;
    public final static int INTENT_11 = 11;
    public final static int INTENT_14 = 14;
    public final static int INTENT_13 = 13;
    public final static int INTENT_12 = 12;
    public final static int INTENT_10 = 10;
    public final static String INTENT_TYPE_KEY = "intent_type";
    public final static String PAY_DATA_KEY = "pay_data";
    public final static String SAVE_USER_LIST_KEY = "save_userlits";
    public final static String NOTICE_TEXT = "发了发了";
    public final static String VOUCHER_ID_KEY = "vocherid";
    public final static String AMOUNT_KEY = "amount";
    public final static int CODE_TEN = 10;
    public static long registerCodeSentAt = 0;
    public static long upgradeCodeSentAt = 0;
    public static long bindCodeSentAt = 0;
    public static long findPasswordCodeSentAt = 0;

    /**
     * 激活客户端
     */
    public static String ACTIVE_PATH = "/scada/active";
    /**
     * 游客用户注册
     */
    public static String VISITOR_REG_PATH = "/oauth/visitorReg";
    /**
     * 发送请求
     */
    public static String SEND_REQ_PATH = "/oauth/sendReq";
    /**
     * 登录接口
     */
    public static String LOGIN_PATH = "/oauth/login";
    /**
     * 账号注册接口
     */
    public static String ACCOUNT_REG_PATH = "/oauth/accountReg";
    /**
     * 发送验证码
     */
    public static String SEND_CODE_PATH = "/code/sendcode";
    /**
     * 手机注册
     */
    public static String MOBILE_REG_PATH = "/oauth/mobileReg";
    /**
     * 刷新token
     */
    public static String REFRESH_TOKEN_PATH = "/oauth/refresh_token";
    /**
     * 校验验证码
     */
    public static String CHECK_CODE_PATH = "/code/checkcode";
    /**
     * 公共服务请求
     */
    public static String COMMON_SERVICE_PATH = "/Common/service";
    /**
     * 用户协议页面
     */
    public static String AGREEMENT_PATH = "/Common/agreement";
    public static String USER_RET_PATH = "/user/ret";
    /**
     * 账号绑定
     */
    public static String ACCOUNT_BIND_PATH = "/oauth/accountBind";
    /**
     * 手机绑定
     */
    public static String MOBILE_BIND_PATH = "/oauth/mobileBind";
    /**
     * 手机解绑
     */
    public static String MOBILE_UNBIND_PATH = "/oauth/mobileUnbind";
    /**
     * 创建订单接口
     */
    public static String CREATE_PAYMENT_PATH = "/payment/create";
    /**
     * 支付接口
     */
    public static String PAY_PATH = "/payment/pay";
    /**
     * 个人中心
     */
    public static String USER_CENTER_PATH = "/user/userCenter";
    /**
     * 我的券包
     */
    public static String MY_VOUCHER_PATH = "/voucher/myVoucher";
    /**
     * 我的订单
     */
    public static String MY_ORDER_PATH = "/payment/myOrder";
    /**
     * 修改用户信息
     */
    public static String USER_MOD_PATH = "/user/mod";
    /**
     * 用户认证接口
     */
    public static String VERIFICATION_PATH = "/user/verification";
    /**
     * 退出登录接口
     */
    public static String LOGOUT_PATH = "/oauth/logout";
    /**
     * 手机绑定接口
     */
    public static String MOBILE_BIND_ALT_PATH = "/oauth/mobileBind";
    /**
     * 异常数据接口
     */
    public static String BUG_DATA_PATH = "/scada/bugData";
    /**
     * 游戏数据接口
     */
    public static String GAME_DATA_PATH = "/scada/gameData";
    /**
     * 订单查询
     */
    public static String ORDER_QUERY_PATH = "/payment/orderQuery";
    /**
     * HOST feeds dhost and the fallback URL. HttpUtil also sends it as the host request header, so
     * that header keeps the same value whichever base URL is in use.
     */
    public static String HOST = "sdkapi.example";
    /**
     * Stays empty until dhost returns a non-empty string; while it is empty, every getBaseUrl call
     * asks dhost again.
     */
    public static String resolvedHost = "";
    public static String baseUrl = "";
    public static int retryCount = 0;//尝试重连次数
    /**
     * With 4, attempts 0 to 2 ask dhost for a host and attempt 3 falls back to HOST. After that,
     * tryReconnect refuses.
     */
    public static int maxRetryCount = 4;//最大重连次数

    /**
     * Once resolvedHost is set, the first block is skipped and the cached baseUrl is returned.
     * That may be the URL switchHost last chose rather than a fresh lookup.
     */
    public static String getBaseUrl() {
        if (TextUtils.isEmpty(resolvedHost)) {
            resolvedHost = WqGamesApi.getInstance().getmCppKey().dhost(HOST);
            baseUrl = "http://" + resolvedHost;
        }
        // Handles dhost returning empty: the request goes straight to HOST, and resolvedHost stays
        // empty so the next call tries dhost again.
        if (TextUtils.isEmpty(resolvedHost)) {
            baseUrl = "http://" + HOST;
        } else {
            JjyxLog.logInfo( "获取的地址==" + baseUrl);
        }
        return baseUrl;
    }

    public static void switchHost() {
        // The last allowed attempt (retryCount 3 when maxRetryCount is 4) bypasses dhost and uses
        // HOST directly. resolvedHost is left non-empty, so getBaseUrl keeps returning this
        // fallback until switchHost runs again.
        if (retryCount == maxRetryCount - 1) {
            baseUrl = "http://" + HOST;
        } else if (TextUtils.isEmpty(resolvedHost)) {
            resolvedHost = WqGamesApi.getInstance().getmCppKey().dhost(HOST);
            baseUrl = "http://" + resolvedHost;
        } else {
            // The two-argument dhost receives the current host along with HOST, and its result
            // replaces the current host.
            resolvedHost = WqGamesApi.getInstance().getmCppKey().dhost(HOST, resolvedHost);
            baseUrl = "http://" + resolvedHost;
        }
        JjyxLog.logInfo("重连获取的地址==" + baseUrl);
    }

    /**
     * Being synchronized, two failing requests cannot both pass the limit check at the same count.
     * Trace with maxRetryCount 4: counts 0, 1, 2 and 3 each switch host and return true; at 4 it
     * returns false and the caller delivers the failure.
     */
    public static synchronized boolean tryReconnect() {
        if (retryCount >= maxRetryCount) {
            return false;
        } else {
            JjyxLog.logInfo( "重连第" + retryCount + "次");
            switchHost();
            retryCount++;
            return true;
        }
    }

    /**
     * Called for every delivered response, so the retry budget starts over after each result
     * rather than once per request.
     */
    public static void resetRetryCount() {
        retryCount = 0;
    }

}
