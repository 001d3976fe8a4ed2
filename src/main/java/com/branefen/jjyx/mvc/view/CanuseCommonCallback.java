/*
 * Receives loaded CanuseCommonBean data, or clears the list and shows error text and an error
 * view.
 */
package com.branefen.jjyx.mvc.view;

import com.branefen.jjyx.bean.CanuseCommonBean;

public interface CanuseCommonCallback {

    void onCanuseLoaded(CanuseCommonBean canuseCommonBean);

    void showMessage(String msg);

    void hideLoading();

    void clearList();

    void setErrorText(String msg);

    void showErrorView();
}
