package com.branefen.jjyx.view;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

class LoadingDialogKeyListener implements OnKeyListener {
    final LoadingDialog dialog;

    LoadingDialogKeyListener(LoadingDialog d) {
        super();
        dialog = d;
    }

    /**
     * Returning true consumes every key, including Back, so keys cannot cancel the dialog.
     */
    public boolean onKey(DialogInterface d, int keyCode, KeyEvent st) {
        return true;
    }
}
