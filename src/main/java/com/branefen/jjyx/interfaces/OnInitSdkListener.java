package com.branefen.jjyx.interfaces;

/**
 * 接口用于传递SDK初始化情况给游戏方
 */
public interface OnInitSdkListener {
    /**
     * Receives the init result code together with the time the init took.
     */
    void onEvent(int code, int timeused);
}
