/*
 * Passes an SDK event id to the game with a Bundle of extra values.
 */
package com.branefen.jjyx.interfaces;

import android.os.Bundle;

/**
 * SDK 事件回调给游戏
 */
public interface OnSDKEventListener {
    void onEvent(int event, Bundle bundle);
}
