/*
 * Requests one page of the user's order history and hands the reply to PayRecordCallback.
 */
package com.branefen.jjyx.mvc.request;

import android.content.Context;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.mvc.view.PayRecordView;
import com.branefen.jjyx.network.HttpManager;

import java.util.HashMap;
import java.util.Map;

public class PayRecordPresenter {

  private Context context;

  PayRecordView view;

  public PayRecordPresenter(Context context, PayRecordView view) {
    this.context = context;
    this.view = view;
  }

  public void loadPayRecords(int page, int type) {
    Map<String, String> params = new HashMap<>();
    // Only the page is sent, as a string (page 3 becomes "3"); type stays local and selects the
    // callback's error mode.
    params.put("page", "" + page);
    HttpManager.getInstance().get(ApiConfig.MY_ORDER_PATH, params, null,
        new PayRecordCallback(this, type));
  }
}
