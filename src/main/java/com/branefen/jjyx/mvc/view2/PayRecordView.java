/*
 * Builds a paged list of pay records with a close button, an empty notice and a retry text that is
 * inflated only when first needed. Construction inflates the layout, shows the loading dialog and
 * requests page 1, then binds listeners. Each request goes through a new PayRecordPresenter with a
 * PayRecordCallback. That callback appends results to orders, sets total and calls showRecords and
 * showState back on this view. Page 1 is requested with type 1 and load-more pages with type 2.
 */
package com.branefen.jjyx.mvc.view2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.jjyx.adapter.PayRecordAdapter;
import com.branefen.jjyx.bean.PayRecord;
import com.branefen.jjyx.interfaces.callback.CloseCallback;
import com.branefen.jjyx.mvc.request.PayRecordPresenter;
import com.branefen.jjyx.utils.ResourceIdUtil;
import com.branefen.jjyx.view.LoadingDialog;
import com.branefen.jjyx.view.xlistview.XListView;
import com.branefen.jjyx.view.xlistview.XListViewListener;

import java.util.ArrayList;

public class PayRecordView extends BaseView
    implements android.view.View.OnClickListener, XListViewListener
{

    public PayRecordView(Context context, CloseCallback payRecordListener, LoadingDialog loadingDialog)
    {
        page = 1;
        orders = new ArrayList<PayRecord.OrderItem>();
        this.context = context;
        listener = payRecordListener;
        this.loadingDialog = loadingDialog;
        // initViews must run first, because bindListeners uses closeLayout and listView, which
        // only exist after inflation.
        initViews();
        loadFirstPage();
        bindListeners();
    }

    private void bindListeners()
    {
        closeLayout.setOnClickListener(this);
        listView.setXListViewListener(this);
    }

    private void initViews()
    {
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(ResourceIdUtil.getLayoutId(context, "jjyx_record_layout"), null);
        listView = (XListView)rootView.findViewById(ResourceIdUtil.getViewId(context, "lv_record"));
        closeLayout = (RelativeLayout)rootView.findViewById(ResourceIdUtil.getViewId(context, "rl_guanbi"));
        // Only load-more at the bottom is offered. onRefresh is empty, so pull-to-refresh stays
        // off.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        emptyView = (TextView)rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_none"));
    }

    private void loadFirstPage()
    {
        loadingDialog.show();
        orders.clear();
        page = 1;
        // The literal 1 is passed for both page and type. The page field was just reset to match.
        loadPage(1, 1);
    }

    /**
     * Each call makes a fresh presenter and callback, so no request object is kept between pages.
     */
    private void loadPage(int page, int type)
    {
        (new PayRecordPresenter(context, new PayRecordCallback(this))).loadPayRecords(page, type);
    }

    @Override
    public View getExtraView()
    {
        return null;
    }

    @Override
    public View getRootView()
    {
        return rootView;
    }

    public void onClick(View view)
    {
        int i = view.getId();
        // Close goes to the listener. The retry text, once inflated, reloads from page 1 exactly
        // like loadFirstPage.
        if (i == closeLayout.getId())
            listener.onClose();
        else
        if (retryView != null && i == retryView.getId())
        {
            loadingDialog.show();
            orders.clear();
            page = 1;
            loadPage(1, 1);
            return;
        }
    }

    @Override
    public void onLoadMore()
    {
        // page is advanced before the request. For example, after page 1 the next scroll to the
        // bottom asks for page 2 with type 2.
        page = page + 1;
        loadPage(page, 2);
    }

    @Override
    public void onRefresh()
    {
    }

    /**
     * records is the view's whole accumulated orders list, not only the newest page.
     */
    final void showRecords(ArrayList<PayRecord.OrderItem> records)
    {
        // An empty first page shows the empty notice and returns early, so no adapter is created
        // in that case.
        if (page == 1 && records.isEmpty())
        {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        // The adapter is built once and afterwards handed the list again on each later page.
        if (adapter == null)
        {
            adapter = new PayRecordAdapter(context, records);
            listView.setAdapter(adapter);
        } else
        {
            adapter.setRecords(records);
        }
        listView.stopLoadMore();
        // Load-more turns off once the list holds at least total items. For example, with total 25
        // it stops as soon as the 25th record has arrived.
        if (records.size() >= total)
            listView.setPullLoadEnable(false);
    }

    /**
     * When loaded is true, the list is shown and the retry text hidden. When it is false, the
     * retry text is shown with the error and the list is hidden.
     */
    void showState(boolean loaded, String error)
    {
        if (loaded)
        {
            listView.setVisibility(View.VISIBLE);
            if (retryView != null)
                retryView.setVisibility(View.GONE);
        } else
        {
            // The ViewStub is inflated only once, and later failures reuse the same TextView. This
            // view becomes its click listener so onClick can reload from it.
            if (retryView == null)
            {
                retryView = (TextView)((ViewStub)rootView.findViewById(ResourceIdUtil.getViewId(context, "viewstub"))).inflate();
                retryView.setOnClickListener(this);
            }
            if (listView.getVisibility() == View.VISIBLE)
                listView.setVisibility(View.GONE);
            retryView.setVisibility(View.VISIBLE);
            // The error text is placed in front of a fixed suffix.
            retryView.setText(String.format("%s\uFF0C\u70B9\u51FB\u91CD\u8BD5", error));
        }
    }

    Context context;
    LoadingDialog loadingDialog;
    XListView listView;
    PayRecordAdapter adapter;
    CloseCallback listener;
    RelativeLayout closeLayout;
    /**
     * page is the last page requested. It is reset to 1 on the first load and on retry.
     */
    int page;
    /**
     * orders collects every page and is shared with PayRecordCallback, which appends to it.
     */
    ArrayList<PayRecord.OrderItem> orders;
    /**
     * total is the record count from the server reply, written by PayRecordCallback.
     */
    int total;
    private TextView emptyView;
    private TextView retryView;
}
