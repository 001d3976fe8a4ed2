/*
 * Shows a logout confirmation with OK and cancel actions. OK shows progress through the
 * LoginStateListener and posts to the logout path; LogoutResultHandler then hides progress and
 * either calls onLogout or shows the failure message. Cancel only calls LogoutListener.onBack.
 * headerView, found in the same layout, is returned as the extra view.
 */
package com.branefen.jjyx.mvc.view2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.interfaces.LoginStateListener;
import com.branefen.jjyx.interfaces.callback.LogoutListener;
import com.branefen.jjyx.network.HttpManager;
import com.branefen.jjyx.utils.ResourceIdUtil;

public class LogoutView extends BaseView implements View.OnClickListener {
    LogoutListener listener;
    View logoutOkButton;
    View logoutCancelButton;
    Context context;

    public LogoutView(Context context, LogoutListener listener,
            LoginStateListener progressController) {
        this.listener = listener;
        // Kept in the inherited field so LogoutResultHandler can reach it through this view.
        this.progressController = progressController;
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(
                ResourceIdUtil.getLayoutId(context, "jjyx_logout_layout"), null);

        headerView = rootView.findViewById(ResourceIdUtil.getViewId(context,
                "line1_logout_an_jjyx"));

        logoutOkButton = rootView
                .findViewById(ResourceIdUtil.getViewId(context,
                        "tv_logout_ok_jjyx"));
        logoutCancelButton = rootView.findViewById(ResourceIdUtil.getViewId(
                context, "tv_logout_cancel_jjyx"));

        logoutOkButton.setOnClickListener(this);
        logoutCancelButton.setOnClickListener(this);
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
        // With no listener, OK does nothing: no progress is shown and no request is sent, since
        // the success path would call the listener.
        if (v.getId() == logoutOkButton.getId()) {
            // handle exit
            if (listener != null) {
                progressController.onShow();
                logout();
            }
        } else if (v.getId() == logoutCancelButton.getId()) {
            if (listener != null) {
                listener.onBack();
            }
        }
    }

    private void logout() {
        // The outcome arrives in LogoutResultHandler, which holds this view to reach its progress
        // controller and listener.
        HttpManager.getInstance().post(ApiConfig.LOGOUT_PATH, null, null,
                new LogoutResultHandler(this));
    }
}
