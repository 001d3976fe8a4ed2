package com.branefen.jjyx.mvc.view2;

import com.branefen.jjyx.view.CommitCallback;

class CommitClickListener implements CommitCallback {

    final CouponView view;

    CommitClickListener(CouponView couponView) {
        view = couponView;
    }

    @Override
    public void commit() {
        // Reports the selected ids and total first, then closes the view.
        view.callback.onVoucherChosen(view.selectedIds, view.selectedTotal);
        view.callback.onClose();
    }
}
