/*
 * Keeps CouponView.selectedVouchers in step with each voucher's checked state and asks the view to
 * recompute after every real change.
 */
package com.branefen.jjyx.mvc.view2;

import com.branefen.jjyx.bean.Order;

class VoucherCheckListener implements com.branefen.jjyx.adapter.VoucherSelectListener {

    final CouponView view;

    VoucherCheckListener(CouponView couponView) {
        view = couponView;
    }

    @Override
    public void onSelected(Order.voucherItem item) {
        // A new empty buffer and a zero total are passed to updateSelection on each change, so no
        // sums carry over between events.
        StringBuffer ids = new StringBuffer();
        double tmpTotal = 0;
        // Acts only when the checked state and list membership disagree. A checked item already in
        // the list, or an unchecked one already absent, is ignored, which prevents duplicate
        // entries.
        if (item.isChecked() && !view.selectedVouchers.contains(item)) {//选中了且集合里没有
            view.selectedVouchers.add(item);
            view.updateSelection(tmpTotal, ids);
        } else if (!item.isChecked() && view.selectedVouchers.contains(item)) {//未选中且集合里存在
            view.selectedVouchers.remove(item);
            view.updateSelection(tmpTotal, ids);
        }
    }
}
