package com.branefen.jjyx.constant;

/**
 * 游戏事件码
 */
public final class ISDKEventCode {

    /**
     * 登陆成功.
     */
    public static final int CODE_LOGIN_SUCCESS = 1;
    /**
     * 登陆失败.
     */
    public static final int CODE_LOGIN_FAIL = 2;


    /**
     * 支付完成
     */
    public static final int CODE_PAY_COMPLETE = 4;
    /**
     * 支付取消
     */
    public static final int CODE_PAY_CANCEL = 5;

    /**
     * 取消退出
     */
    public static final int CODE_EXIT_CANCEL = 6;
    /**
     * 退出成功
     */
    public static final int CODE_EXIT_SUCCESS = 7;


    /**
     * 注销登陆账号
     */
    public static final int CODE_LOGOUT = 8;
    /**
     * 初始化成功
     */
    public static final int CODE_INIT_SUCCESS = 9;
    /**
     * 初始化失败
     */
    public static final int CODE_INIT_FALL = 16;
    /**
     * 同步成功
     */
    public static final int CODE_SYNC_SUCESS = 17;
    /**
     * 同步失败
     */
    public static final int CODE_SYNC_FAIL = 18;
}
