/*
 * Handles both outcomes of the exit prompt by calling finishAll on the activity and then telling
 * the registered exit listener, if any. A cancel is reported at once with CODE_EXIT_CANCEL, while
 * a confirm is reported by a runnable posted half a second later.
 */
package com.branefen.jjyx.activity;

import android.os.Handler;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.constant.ISDKEventCode;
import com.branefen.jjyx.interfaces.OnGameExitListener;
import com.branefen.jjyx.interfaces.callback.GameExitCallback;

class ContainerExitCallback implements GameExitCallback {
    final ContainerActivity activity;

    ContainerExitCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        this.activity.finishAll();
        OnGameExitListener mOnGameExitListener = WqGamesApi.getInstance().getmOnGameExitListener();
        if (mOnGameExitListener != null) {
            mOnGameExitListener.onEvent(ISDKEventCode.CODE_EXIT_CANCEL);
        }
    }

    @Override
    public void onConfirm() {
        this.activity.finishAll();
        OnGameExitListener mOnGameExitListener = WqGamesApi.getInstance().getmOnGameExitListener();
        if (mOnGameExitListener != null) {
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one; the delay of 500 is in milliseconds.
            new Handler().postDelayed(new ExitListenerRunnable(this,mOnGameExitListener),500);
        }
    }
}
