/*
 * Header view of a pull-down list. It wraps an inflated container whose height, set through
 * setVisibleHeight, is how much of the header shows. A state of 0, 1 or 2 switches the hint text
 * and the spinner.
 */
package com.branefen.jjyx.view.xlistview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branefen.jjyx.utils.ResourceIdUtil;

/**
 * Pull-to-refresh header of XListView. Its visible height is the height of the inflated container,
 * 0 at first; the content keeps its own height inside it.
 */
public class XListViewHeader extends LinearLayout {
    private LinearLayout container;
    private ProgressBar progressBar;
    private TextView hintText;
    // 0 normal, 1 ready, 2 refreshing
    private int state = 0;

    public XListViewHeader(Context context) {
        super(context);
        container = (LinearLayout) LayoutInflater.from(context).inflate(
                ResourceIdUtil.getLayoutId(context, "jjyx_xlistview_header"), null);
        addView(container, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);
        // Looked up on this view after addView, so the ids resolve inside the newly added
        // container.
        hintText = (TextView) findViewById(ResourceIdUtil.getViewId(context, "xlistview_header_hint_jjyx"));
        progressBar = (ProgressBar) findViewById(ResourceIdUtil.getViewId(context, "xlistview_header_progressbar_jjyx"));
    }

    public void setState(int state) {
        // A repeated state returns early, so calling this on every move of a pull changes no text
        // or visibility.
        if (state == this.state) {
            return;
        }
        if (state == 2) {
            progressBar.setVisibility(View.VISIBLE);
            hintText.setText("正在刷新...");
        } else if (state == 1) {
            progressBar.setVisibility(View.INVISIBLE);
            hintText.setText("松开刷新数据");
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            hintText.setText("下拉刷新");
        }
        this.state = state;
    }

    public void setVisibleHeight(int height) {
        // A negative height clamps to 0 (for example, -15 gives a fully collapsed header). Unlike
        // the footer's margin setter, the value is still applied.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        // Reads the height back from the layout params. It returns what setVisibleHeight last
        // stored, not a measured size.
        return container.getLayoutParams().height;
    }
}
