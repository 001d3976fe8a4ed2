/*
 * Receives each new strength level, 0 to 3, that SafetyView reports.
 */
package com.branefen.jjyx.view;

/**
 * 密码强度控制
 */
public interface LevelListener {
    public void onLevelChanged(int level);
}
