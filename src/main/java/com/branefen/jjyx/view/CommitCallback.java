/*
 * Action that CommitDialog runs once its confirm button has closed the dialog.
 */
package com.branefen.jjyx.view;

public interface CommitCallback {
    void commit();
}
