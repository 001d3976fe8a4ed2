/*
 * Commit action for CouponView. It reads the view's selection and callback at the moment commit
 * runs, not when this object is created.
 */
package com.branefen.jjyx.mvc.view2;

import com.branefen.jjyx.view.CommitCallback;

class CouponCommitCallback implements CommitCallback {

    final CouponView view;

    CouponCommitCallback(CouponView couponView) {
        view = couponView;
    }

    @Override
    public void commit() {
        // Reports the selected ids and total first, then closes the view.
        view.callback.onVoucherChosen(view.selectedIds, view.selectedTotal);
        view.callback.onClose();
    }
}
