package com.branefen.jjyx.mvc.view2;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.PayRecord;
import com.branefen.jjyx.mvc.contract.PayRecordViewCallback;

import java.util.ArrayList;

class PayRecordCallback
    implements PayRecordViewCallback
{

    PayRecordCallback(PayRecordView view)
    {
        owner = view;
    }

    @Override
    public void endRefresh()
    {
        owner.listView.stopLoadMore();
    }

    @Override
    public void onEmpty(String s)
    {
        owner.showState(false, s);
    }

    @Override
    public void onFailure(String s)
    {
        WqGamesApi.getInstance().toastShow(s);
    }

    @Override
    public void onFinish()
    {
        if (owner.loadingDialog.isShowing())
            owner.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(PayRecord payrecord)
    {
        ArrayList arraylist = payrecord.getData().getOrder();
        owner.total = payrecord.getData().getTotal();
        owner.orders.addAll(arraylist);
        owner.showRecords(owner.orders);
        owner.showState(true, "");
    }

    @Override
    public void rollbackPage()
    {
        owner.page--;
    }

    final PayRecordView owner;
}
