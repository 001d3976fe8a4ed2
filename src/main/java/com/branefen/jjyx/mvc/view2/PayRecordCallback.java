/*
 * Receives a PayRecordPresenter's results for one PayRecordView and writes them back into that
 * view's fields. Each page of orders is added to the view's shared orders list, the server total
 * is stored, and the whole list is redrawn. Errors become a toast. Plain messages switch the view
 * to its retry state.
 */
package com.branefen.jjyx.mvc.view2;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.PayRecord;

import java.util.ArrayList;

class PayRecordCallback
    implements com.branefen.jjyx.mvc.view.PayRecordView
{

    PayRecordCallback(PayRecordView view)
    {
        owner = view;
    }

    @Override
    public void showContent()
    {
        owner.listView.stopLoadMore();
    }

    @Override
    public void showMessage(String msg)
    {
        owner.showState(false, msg);
    }

    @Override
    public void showError(String msg)
    {
        WqGamesApi.getInstance().toastShow(msg);
    }

    @Override
    public void hideLoading()
    {
        if (owner.loadingDialog.isShowing())
            owner.loadingDialog.dismiss();
    }

    @Override
    public void showRecords(PayRecord payRecord)
    {
        // Items are appended, so earlier pages are kept. The view clears orders itself before
        // every page-1 request.
        ArrayList items = payRecord.getData().getOrder();
        owner.total = payRecord.getData().getTotal();
        owner.orders.addAll(items);
        // The full accumulated list is redrawn, not just the new items.
        owner.showRecords(owner.orders);
        owner.showState(true, "");
    }

    @Override
    public void showLoading()
    {
        owner.page--;
    }

    final PayRecordView owner;
}
