/*
 * Runnable posted after an exit is confirmed. When it runs, it reports CODE_EXIT_SUCCESS to the
 * listener captured at construction, so that listener must be non-null.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.constant.ISDKEventCode;
import com.branefen.jjyx.interfaces.OnGameExitListener;

class ExitListenerRunnable implements Runnable{


   final ContainerExitCallback exitCallback;
    final OnGameExitListener listener;
    ExitListenerRunnable(ContainerExitCallback exitCallback, OnGameExitListener listener) {
        this.exitCallback = exitCallback;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onEvent(ISDKEventCode.CODE_EXIT_SUCCESS);
    }
}
