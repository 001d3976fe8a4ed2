/*
 * Marks the start and the finish of a refresh, with no payload.
 */
package com.branefen.jjyx.interfaces.callback;

public interface RefreshCallback {

    void onStart();

    void onFinish();
}
