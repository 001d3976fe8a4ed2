/*
 * Delivers the game-exit outcome to the game as one integer code.
 */
package com.branefen.jjyx.interfaces;

/**
 * 退出游戏回调事件
 */
public interface OnGameExitListener {
    void onEvent(int code);
}
