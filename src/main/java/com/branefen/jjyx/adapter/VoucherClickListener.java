/*
 * Handles clicks on voucher rows and decides whether a voucher may be checked, using the totals
 * the adapter last received through setSelection.
 */
package com.branefen.jjyx.adapter;

import android.view.View;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.Order;

class VoucherClickListener implements View.OnClickListener {
    final VoucherChoseAdapter adapter;

    VoucherClickListener(VoucherChoseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The view id is the list position that VoucherChoseAdapter.getView set on the row.
        int position = v.getId();
        Order.voucherItem voucherItem = this.adapter.vouchers.get(position);
        // Unchecking is always allowed.
        if (voucherItem.isChecked()) {
            voucherItem.setChecked(false);
        } else {
            // The order amount divided by 100.0 is compared with voucher money. For example, an
            // amount of 3000 gives 30.0, so checking is refused once 30.0 or more is already
            // selected.
            if (this.adapter.selectedAmount >= (this.adapter.order.getData().getAmount() / 100.0)) {
                WqGamesApi.getInstance().toastShow("已经超过订单金额，不能再选择了");
            } else if (voucherItem.getMoney() >= (this.adapter.order.getData().getAmount() / 100.0)
                    && this.adapter.selectedCount >= 1) {
                WqGamesApi.getInstance().toastShow("有单张超过订单金额，请重新选择");
            } else {
                if (this.adapter.selectedCount >= 5) {
                    WqGamesApi.getInstance().toastShow("最多选5张，不能再选择了");
                } else {
                    voucherItem.setChecked(true);
                }
            }
        }
        // Redraws the list and notifies the select listener even when the check was refused.
        this.adapter.refresh();
        if (this.adapter.selectListener != null) {
            this.adapter.selectListener.onSelected(voucherItem);
        }
    }
}
