/*
 * Confirmation dialog whose style, layout and view ids are resolved by resource name at runtime.
 * Cancel only closes it; confirm closes it and then runs the registered CommitCallback, if one is
 * set. Touching outside the dialog never closes it.
 */
package com.branefen.jjyx.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.branefen.jjyx.utils.ResourceIdUtil;

/**
 * 确认操作弹窗
 */
public class CommitDialog extends Dialog implements android.view.View.OnClickListener {
    private CommitCallback commitCallback;

    private TextView cancelButton;
    private TextView okButton;
    private TextView messageView;

    /**
     * 初始化控件
     */
    public CommitDialog(Context context) {
        super(context, ResourceIdUtil.getStyleId(context, "CommitDialogheme"));
        View view = View.inflate(context, ResourceIdUtil.getLayoutId(context, "jjyx_commit_layout"), null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        cancelButton = (TextView) findViewById(ResourceIdUtil.getViewId(context, "tv_cancel_jjyx"));
        okButton = (TextView) findViewById(ResourceIdUtil.getViewId(context, "tv_ok_jjyx"));
        messageView = (TextView) findViewById(ResourceIdUtil.getViewId(context, "tv_message"));
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    /**
     * A null message leaves the layout's current text in place.
     */
    public void setMessage(String message) {
        if (message != null) {
            messageView.setText(message);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The ids come from name lookups, so they are compared with the buttons' own ids rather
        // than with constants.
        if (id == cancelButton.getId()) {
            dismiss();
        } else if (id == okButton.getId()) {
            // The dialog is dismissed before the callback runs, so the callback sees it already
            // closing.
            dismiss();
            if (commitCallback != null) {
                commitCallback.commit();
            }
        }
    }

    /**
     * Replaces any earlier callback; null makes confirm just close the dialog.
     */
    public void setCommitCallback(CommitCallback callback) {
        commitCallback = callback;
    }
}
