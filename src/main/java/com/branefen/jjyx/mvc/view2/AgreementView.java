/*
 * Builds the agreement screen once, in the constructor. It inflates the layout, finds the header,
 * back control, progress bar and WebView by resource name, attaches page clients that receive this
 * view, and starts loading the agreement URL. getRootView and getExtraView return the built views,
 * and a tap on the back control goes to AgreementCallback.onBack.
 */
package com.branefen.jjyx.mvc.view2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.interfaces.callback.AgreementCallback;
import com.branefen.jjyx.utils.ResourceIdUtil;

/**
 * 用户协议页面: the agreement page on the API host in a WebView, with a load bar and a back control.
 */
public class AgreementView extends BaseView implements View.OnClickListener {
    Context context;
    AgreementCallback callback;
    View backButton;
    WebView webView;
    // 加载进度条, driven by PageWebChromeClient
    ProgressBar progressBar;

    public AgreementView(Context context, AgreementCallback callback) {
        this.context = context;
        this.callback = callback;
        initViews(context);
    }

    private void initViews(Context context) {
        // layoutInflater, rootView and headerView are not declared in this class and come from
        // BaseView. They are set only here, so getRootView and getExtraView depend on initViews
        // having run.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(ResourceIdUtil.getLayoutId(context, "jjyx_agreement_layout"), null);
        headerView = rootView.findViewById(ResourceIdUtil.getViewId(context, "line1_agreement_an_jjyx"));
        backButton = rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_agreement_back_jjyx"));
        progressBar = (ProgressBar) rootView.findViewById(ResourceIdUtil.getViewId(context, "pb_agreement_progress_jjyx"));
        webView = (WebView) rootView.findViewById(ResourceIdUtil.getViewId(context, "web_agreement_jjyx"));
        backButton.setOnClickListener(this);

        webView.setWebViewClient(new PageWebViewClient(this));
        webView.setWebChromeClient(new PageWebChromeClient(this));
        // The URL is the API base plus AGREEMENT_PATH, so the page follows whatever host
        // getBaseUrl returns.
        webView.loadUrl(ApiConfig.getBaseUrl() + ApiConfig.AGREEMENT_PATH);
    }

    /*
    顶部视图
     */
    @Override
    public View getExtraView() {
        return headerView;
    }

    /**
     * 根视图
     */
    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == backButton.getId()) {
            callback.onBack();
        }
    }
}
