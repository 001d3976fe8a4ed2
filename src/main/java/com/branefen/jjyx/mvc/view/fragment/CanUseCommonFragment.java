/*
 * Keeps one growing list of vouchers for one type, fed page by page by VoucherPageLoader through
 * the CanuseCommonCallback methods. stateText switches between loading, empty and retry messages.
 * The list stays hidden until a page with items arrives, and a tap on the error text restarts from
 * page 1.
 */
package com.branefen.jjyx.mvc.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.adapter.CanuseVoucherAdapter;
import com.branefen.jjyx.bean.CanuseCommonBean;
import com.branefen.jjyx.mvc.request.VoucherPageLoader;
import com.branefen.jjyx.mvc.view.CanuseCommonCallback;
import com.branefen.jjyx.utils.ResourceIdUtil;
import com.branefen.jjyx.view.xlistview.XListView;
import com.branefen.jjyx.view.xlistview.XListViewListener;

import java.util.ArrayList;

/**
 * 我的代金券的一页: type 0 可用, 1 已使用, 2 已过期. The first page loads with mode 2 (a failure shows
 * "msg，点击重试" in place of the list), later pages with mode 1 (a failure only toasts).
 */
public class CanUseCommonFragment extends Fragment implements CanuseCommonCallback,
        XListViewListener, View.OnClickListener {
    Context context;
    int type;
    /**
     * Holds the last page requested. onLoadMore raises it before the request and showMessage
     * lowers it after a failure, so after pages 1 and 2 load and page 3 fails, the next pull asks
     * for 3 again.
     */
    int page = 1;
    /**
     * The adapter is given this same list, so changes here show after notifyDataSetChanged.
     */
    ArrayList<CanuseCommonBean.VoucherItem> vouchers = new ArrayList<CanuseCommonBean.VoucherItem>();
    CanuseVoucherAdapter adapter;
    XListView listView;
    // 加载中 / 错误 / 空 状态文字
    TextView stateText;

    public CanUseCommonFragment(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceIdUtil.getLayoutId(context, "jjyx_canuse_common_layout"), container, false);
        listView = (XListView) rootView.findViewById(ResourceIdUtil.getViewId(context, "lv_canuse_jjyx"));
        stateText = (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_canuse_state_jjyx"));
        // Only pull-up loading is used, which is why onRefresh is empty.
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        adapter = new CanuseVoucherAdapter(context, type, vouchers);
        listView.setAdapter(adapter);
        loadFirstPage();
        return rootView;
    }

    private void loadFirstPage() {
        // Resets everything to the first-page state before the request, so a retry after an error
        // starts from an empty list with the loading text showing.
        page = 1;
        vouchers.clear();
        adapter.notifyDataSetChanged();
        listView.setPullLoadEnable(true);
        listView.setVisibility(View.GONE);
        // Removes the retry click so a tap during loading cannot start a second first-page
        // request.
        stateText.setOnClickListener(null);
        stateText.setText("加载中...");
        stateText.setVisibility(View.VISIBLE);
        new VoucherPageLoader(context, this).loadPage(page, type, 2);
    }

    @Override
    public void onLoadMore() {
        page = page + 1;
        new VoucherPageLoader(context, this).loadPage(page, type, 1);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onCanuseLoaded(CanuseCommonBean canuseCommonBean) {
        ArrayList<CanuseCommonBean.VoucherItem> items = canuseCommonBean.getData().getVoucher();
        vouchers.addAll(items);
        adapter.notifyDataSetChanged();
        // An empty page is the end of the list.
        if (items.isEmpty()) {
            listView.setPullLoadEnable(false);
        }
        // vouchers holds every page loaded, so the empty text shows only when nothing has loaded
        // at all, not when a later page comes back empty.
        if (vouchers.isEmpty()) {
            stateText.setText("暂无代金券");
            stateText.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mode 1 only, so a page after the first failed: it is asked for again on the next load.
     */
    @Override
    public void showMessage(String msg) {
        page--;
        WqGamesApi.getInstance().toastShow(msg);
    }

    @Override
    public void hideLoading() {
        // Ends both kinds of loading, the pull-up footer and the loading text. In mode 2,
        // showErrorView makes stateText visible again afterwards.
        listView.stopLoadMore();
        stateText.setVisibility(View.GONE);
    }

    @Override
    public void clearList() {
        vouchers.clear();
        adapter.notifyDataSetChanged();
        listView.setVisibility(View.GONE);
    }

    @Override
    public void setErrorText(String msg) {
        // For example, 系统错误 code==3 becomes 系统错误 code==3，点击重试.
        stateText.setText(String.format("%s，点击重试", msg));
    }

    @Override
    public void showErrorView() {
        stateText.setOnClickListener(this);
        stateText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == stateText.getId()) {
            loadFirstPage();
        }
    }
}
