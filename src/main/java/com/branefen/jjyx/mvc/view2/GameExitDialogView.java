/*
 * Builds the exit-confirmation dialog from a named layout and maps its two controls to a
 * GameExitCallback. The close image calls onCancel and the ok button calls onConfirm. The header
 * line is stored in the inherited headerView so that getExtraView can expose it. Unlike the other
 * dialogs here, listeners are bound inside initViews right after the lookups.
 */
package com.branefen.jjyx.mvc.view2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.branefen.jjyx.interfaces.callback.GameExitCallback;
import com.branefen.jjyx.utils.ResourceIdUtil;

public class GameExitDialogView extends BaseView implements View.OnClickListener {

    /**
     * Assigned before initViews runs, because the view-id lookups use this field while the layout
     * lookup uses the parameter.
     */
    Context context;
    View okButton;
    View closeButton;
    GameExitCallback listener;

    public GameExitDialogView(Context mContext, GameExitCallback callback) {
        context = mContext;
        listener = callback;
        initViews(mContext);
    }

    private void initViews(Context mContext) {
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(ResourceIdUtil.getLayoutId(mContext, "jjyx_gameexit_layout"), null);

        // Kept in the inherited headerView field; getExtraView returns it instead of null.
        headerView = rootView.findViewById(ResourceIdUtil.getViewId(context, "line1_gameexit_an_jjyx"));
        okButton = rootView.findViewById(ResourceIdUtil.getViewId(context, "bt_gameexit_ok_jjyx"));
        closeButton = rootView.findViewById(ResourceIdUtil.getViewId(context, "image_gameexit_close_jjyx"));

        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public View getExtraView() {
        return headerView;
    }

    @Override
    public void onClick(View v) {
        // A null listener makes both taps no-ops; clicks from any other view are ignored.
        if (v.getId() == closeButton.getId()) {
            if (listener != null) listener.onCancel();
        } else if (v.getId() == okButton.getId()) {
            if (listener != null) listener.onConfirm();
        }
    }
}
