/*
 * Chrome client for an AgreementView's web view that refuses location requests and drives the
 * owner's progress bar from the page's load progress.
 */
package com.branefen.jjyx.mvc.view2;

import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PageWebChromeClient extends WebChromeClient{

    final AgreementView owner;
    PageWebChromeClient(AgreementView view){
        this.owner = view;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Every origin is denied location without asking, and retain is false, so the denial is
        // not remembered between requests.
        callback.invoke(origin, false, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is hidden; below that it is made visible if needed and set to the current
        // percentage.
        if (newProgress == 100){
            if (owner.progressBar.isShown()){
                owner.progressBar.setVisibility(View.GONE);
            }
        }else{

            if (!owner.progressBar.isShown()){
                owner.progressBar.setVisibility(View.VISIBLE);
            }
            owner.progressBar.setProgress(newProgress);
        }
    }
}
