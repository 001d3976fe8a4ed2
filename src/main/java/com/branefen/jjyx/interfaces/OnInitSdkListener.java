package com.branefen.jjyx.interfaces;

/**
 * 接口用于传递SDK初始化情况给游戏方
 */
public interface OnInitSdkListener {
    /**
     * Receives the init result code together with the event: 9 when init succeeded, 16 when it failed.
     */
    void onEvent(int code, int event);
}
