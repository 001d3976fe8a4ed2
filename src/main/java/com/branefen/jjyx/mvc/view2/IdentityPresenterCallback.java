/*
 * Receives the real-name request result for an IdentityView. On confirmation it reports the name
 * and ID number that the view stored at submit, then closes. Messages go to the global toast, and
 * hiding only dismisses the view's loading dialog.
 */
package com.branefen.jjyx.mvc.view2;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.mvc.view.IdentityViewCallback;

class IdentityPresenterCallback implements IdentityViewCallback {

    final IdentityView view;

    IdentityPresenterCallback(IdentityView identityView) {
        view = identityView;
    }

    @Override
    public void onConfirmed() {
        if (view.callback == null) return;
        // name and idNumber were stored by IdentityView.submit just before the request, so the
        // bound card matches what was sent. onClose runs only after onCardBind.
        view.callback.onCardBind(view.name,view.idNumber);
        view.callback.onClose();
    }

    @Override
    public void showMessage(String message) {
        WqGamesApi.getInstance().toastShow(message);
    }

    @Override
    public void hideLoading() {
        // Dismisses only while the dialog is showing; a second hide call does nothing.
        if (view.loadingDialog.isShowing()) view.loadingDialog.dismiss();
    }
}
