/*
 * Turns a voucher-page reply into view calls for VoucherPageLoader, with mode choosing how
 * problems surface. Mode 1 toasts the text; mode 2 clears the list, sets the error text and shows
 * the retry view. Code 0 hands the bean to onCanuseLoaded in either mode.
 */
package com.branefen.jjyx.mvc.request;

import com.branefen.jjyx.bean.CanuseCommonBean;
import com.branefen.jjyx.interfaces.ResultCallback;
import com.branefen.jjyx.json.JsonUtil;

class VoucherPageCallback implements ResultCallback {

    final VoucherPageLoader loader;
    final int mode;

    VoucherPageCallback(VoucherPageLoader loader, int mode) {
        this.loader = loader;
        this.mode = mode;
    }

    @Override
    public void onSuccess(String result) {
        CanuseCommonBean canuseCommonBean = JsonUtil.parseCanuseCommonBean(result);
        // A null view means there is nothing left to update, so the reply is dropped without
        // touching the screen.
        if (loader.view == null) {
            return;
        }
        loader.view.hideLoading();
        if (canuseCommonBean.code == 0) {
            loader.view.onCanuseLoaded(canuseCommonBean);
        } else if (canuseCommonBean.code > 0 && canuseCommonBean.code <= 10) {
            if (mode == 1)
                loader.view.showMessage("系统错误");
            else if (mode == 2) {
                loader.view.clearList();
                loader.view.setErrorText("系统错误 code==" + canuseCommonBean.code);
                loader.view.showErrorView();
            }
        } else if (mode == 1)
            loader.view.showMessage(canuseCommonBean.msg);
        else if (mode == 2) {
            loader.view.clearList();
            loader.view.setErrorText(canuseCommonBean.msg);
            loader.view.showErrorView();
        }
    }

    @Override
    public void onFailure(String error) {
        if (loader.view == null) {
            return;
        }
        loader.view.hideLoading();
        if (mode == 1)
            loader.view.showMessage(error);
        else if (mode == 2) {
            loader.view.clearList();
            loader.view.setErrorText(error);
            loader.view.showErrorView();
        }
    }
}
