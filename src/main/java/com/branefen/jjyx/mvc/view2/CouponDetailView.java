/*
 * Inflates the coupon detail layout, found by name through ResourceIdUtil, and registers this view
 * as the click listener of its close button. The constructor order matters: bindListeners reads
 * closeButton, which initView assigns, so swapping the two calls would dereference null.
 * getRootView hands the inflated tree to the host, and there is no extra view.
 */
package com.branefen.jjyx.mvc.view2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.branefen.jjyx.interfaces.callback.CouponDetailListener;
import com.branefen.jjyx.utils.ResourceIdUtil;

/**
 * Coupon detail sheet. Its only interaction is the close button, forwarded to
 * CouponDetailListener.onBack.
 */
public class CouponDetailView extends BaseView implements View.OnClickListener {
    Context context;

    RelativeLayout closeButton;

    CouponDetailListener couponListener;

    public CouponDetailView(Context context, CouponDetailListener couponListener) {
        this.context = context;
        this.couponListener = couponListener;
        initView();
        bindListeners();
    }

    private void initView() {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null parent, so the host that attaches rootView supplies the layout
        // params.
        rootView = layoutInflater.inflate(ResourceIdUtil.getLayoutId(context, "jjyx_copon_detail_layout"), null);

        closeButton = (RelativeLayout) rootView.findViewById(ResourceIdUtil.getViewId(context, "rl_guanbi_jjyx"));

    }

    private void bindListeners(){
        closeButton.setOnClickListener(this);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public View getExtraView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // The listener is optional: with none set, a close click does nothing.
        if (v.getId() == closeButton.getId()) {
            if (couponListener == null) {
                return;
            }
            couponListener.onBack();
        }
    }

}
