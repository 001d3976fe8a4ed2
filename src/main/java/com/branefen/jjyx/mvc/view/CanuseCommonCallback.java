package com.branefen.jjyx.mvc.view;

import com.branefen.jjyx.bean.CanuseCommonBean;

/**
 * View for the coupon list, with loading, error and empty states.
 */
public interface CanuseCommonCallback {

    void showCanuse(CanuseCommonBean payRecord);

    void showMessage(String msg);

    void hideLoading();

    void showLoading();

    void showError(String msg);

    void showEmpty();
}
