/*
 * Builds the voucher list URL from the page and the type and issues a GET through HttpManager. The
 * reply goes to VoucherPageCallback, which reads the package-private view field to update the
 * screen.
 */
package com.branefen.jjyx.mvc.request;

import android.content.Context;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.mvc.view.CanuseCommonCallback;
import com.branefen.jjyx.network.HttpManager;

/**
 * Loads one page of vouchers for the type being viewed.
 */
public class VoucherPageLoader {
    private Context context;
    /**
     * Rebuilt on each loadPage call, so it holds the last URL that was built.
     */
    private String url;
    /**
     * Package-private so VoucherPageCallback can check it for null and call it.
     */
    CanuseCommonCallback view;

    public VoucherPageLoader(Context context, CanuseCommonCallback view) {
        this.context = context;
        this.view = view;
    }

    /**
     * type picks the query; mode goes on to VoucherPageCallback with the request.
     */
    public void loadPage(int page, int type, int mode) {

        if (type == 0) {
            // Page 3 with type 0 gives MY_VOUCHER_PATH + "?type=0&page=3".
            url = ApiConfig.MY_VOUCHER_PATH + "?type=0" + "&page=" + page;
        } else if (type == 1) {
            url = ApiConfig.MY_VOUCHER_PATH + "?type=1" + "&page=" + page;
        } else if (type == 2) {
            url = ApiConfig.MY_VOUCHER_PATH + "?type=2" + "&page=" + page;
        }
        // The query is already in url, so no params map is passed.
        HttpManager.getInstance().get(url, null, null, new VoucherPageCallback(this, mode));
    }
}
