/*
 * Builds a confirmation dialog from a named layout with cancel and ok text views, and hands each
 * tap to a CommitCallback. Cancel calls onClose. Ok calls onCommit with the content and amount
 * given to the constructor. The constructor inflates and looks up the views before binding
 * listeners, because the listeners are set on those looked-up views.
 */
package com.branefen.jjyx.mvc.view2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.branefen.jjyx.interfaces.callback.CommitCallback;
import com.branefen.jjyx.utils.ResourceIdUtil;

/**
 * 提交确认对话框
 */
public class CommitDialogView extends BaseView implements View.OnClickListener {

    TextView cancelView;
    TextView okView;

    CommitCallback callback;
    String content;
    Context context;
    /**
     * Passed back unchanged to onCommit along with content; this class never reads or alters it
     * otherwise.
     */
    float amount;

    public CommitDialogView(Context mContext, CommitCallback commitCallback, String content, float amount) {
        // The context field is assigned before initViews because initViews reads the field, not a
        // parameter, for every resource lookup.
        context = mContext;
        callback = commitCallback;
        this.content = content;
        this.amount = amount;
        initViews();
        bindListeners();
    }

    private void initViews() {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the view has no layout parent until something adds the
        // returned root view to one.
        rootView = layoutInflater.inflate(ResourceIdUtil.getLayoutId(context, "jjyx_commit_layout"), null);

        cancelView = (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_cancel_jjyx"));
        okView = (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_ok_jjyx"));
    }

    private void bindListeners() {
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public View getExtraView() {
        // This dialog has no header view, so callers get null.
        return null;
    }

    @Override
    public void onClick(View v) {
        // The id is compared with both bound views; a click from any other view does nothing. A
        // null callback turns both taps into no-ops.
        int id = v.getId();
        if (id == cancelView.getId()) {
            if (callback == null) return;
            callback.onClose();
        } else if (id == okView.getId()) {
            if (callback == null) return;
            callback.onCommit(content, amount);
        }
    }
}
