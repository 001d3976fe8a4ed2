/*
 * Footer view of a pull-up list. The constructor inflates the footer layout and keeps its content,
 * progress bar and hint. setState swaps the hint and the spinner. The margin and height setters
 * act on the content's LinearLayout params, so the list can stretch the footer while pulling and
 * fold it away.
 */
package com.branefen.jjyx.view.xlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.jjyx.utils.ResourceIdUtil;

/**
 * Load-more footer of XListView. Pulling grows the content's bottom margin; hide() folds the
 * content to height 0.
 */
public class XListViewFooter extends LinearLayout {
    private View contentView;
    private View progressBar;
    private TextView hintText;

    public XListViewFooter(Context context) {
        super(context);
        View moreView = LayoutInflater.from(context).inflate(
                ResourceIdUtil.getLayoutId(context, "jjyx_xlistview_footer"), null);
        addView(moreView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentView = moreView.findViewById(ResourceIdUtil.getViewId(context, "xlistview_footer_content_jjyx"));
        progressBar = moreView.findViewById(ResourceIdUtil.getViewId(context, "xlistview_footer_progressbar_jjyx"));
        hintText = (TextView) moreView.findViewById(ResourceIdUtil.getViewId(context, "xlistview_footer_hint_jjyx"));
    }

    /**
     * 0 normal, 1 ready, 2 loading.
     */
    public void setState(int state) {
        // Only loading shows the spinner. States 0 and 1, and any other value, show the hint, and
        // only 1 gets the release text.
        if (state == 2) {
            hintText.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(state == 1 ? "松开载入更多" : "查看更多");
        }
    }

    public void setBottomMargin(int height) {
        // A negative height is dropped rather than clamped, so the previous margin stays in place.
        if (height < 0) {
            return;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    public void hide() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        // Only the content's height changes and the footer itself stays in the list, so show() can
        // bring it back with WRAP_CONTENT.
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

    public void show() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }
}
