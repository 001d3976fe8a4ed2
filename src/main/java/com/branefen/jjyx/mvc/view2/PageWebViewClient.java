/*
 * Web view client for an AgreementView; its only override returns the superclass result, so links
 * load with the platform's default handling.
 */
package com.branefen.jjyx.mvc.view2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient {
    final AgreementView owner;

    PageWebViewClient(AgreementView view){
        this.owner = view;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }
}
