/*
 * Key listener for LoadingDialog that returns true for every key, consuming it so back and other
 * keys never reach the dialog.
 */
package com.branefen.jjyx.view;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

class LoadingDialogKeyListener implements OnKeyListener {
    final LoadingDialog dialog;

    LoadingDialogKeyListener(LoadingDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
