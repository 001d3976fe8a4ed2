/*
 * Lets the user pick vouchers for an order, showing the order amount and the running total of the
 * chosen vouchers, and hands the chosen ids and total to a CouponListener. A VoucherCheckListener
 * bound to this view is registered on the list adapter. updateSelection recomputes the total and
 * the id string from selectedVouchers, and the footer's no-coupon option resets both to nothing.
 * Confirming passes the selection on and closes only when the total does not exceed the order
 * amount; otherwise a warning dialog appears.
 */
package com.branefen.jjyx.mvc.view2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.jjyx.adapter.VoucherChoseAdapter;
import com.branefen.jjyx.bean.Order;
import com.branefen.jjyx.bean.Order.voucherItem;
import com.branefen.jjyx.interfaces.callback.CouponListener;
import com.branefen.jjyx.utils.JjyxLog;
import com.branefen.jjyx.utils.ResourceIdUtil;
import com.branefen.jjyx.view.CommitDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CouponView extends BaseView implements View.OnClickListener{

    Context context;
    RelativeLayout closeButton;
    Button confirmButton;
    TextView orderAmountText;
    TextView couponAmountText;
    TextView tipText;
    private TextView emptyText;
    ListView couponList;
    LinearLayout noCouponLayout;
    CheckBox noCouponCheckBox;
    View footerView;
    VoucherChoseAdapter adapter;
    /**
     * Vouchers currently chosen; updateSelection sums them, and the no-coupon option unchecks and
     * empties them.
     */
    ArrayList<voucherItem> selectedVouchers = new ArrayList<>();
    /**
     * Sum of the chosen vouchers' money, compared against the order amount divided by 100; it is 0
     * when none are chosen.
     */
    double selectedTotal;
    /**
     * Chosen voucher ids joined by "_", such as "a_b"; null before any choice and after the
     * no-coupon option.
     */
    String selectedIds;
    Order order;
    CouponListener callback;

    public CouponView(Context context, CouponListener callback, Order order){
        this.context = context;
        this.callback = callback;
        this.order = order;
        // initViews must run first, since renderList and bindListeners use the widgets it looks
        // up.
        initViews();
        renderList();
        bindListeners();
    }


    private void initViews(){
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(ResourceIdUtil.getLayoutId(context,"jjyx_coupon_layout"), null);
        closeButton = (RelativeLayout) rootView.findViewById(ResourceIdUtil.getViewId(context, "rl_guanbi_jjyx"));
        orderAmountText = (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_order_amount_jjyx"));
        couponAmountText = (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_coupon_amount_jjyx"));
        couponList = (ListView) rootView.findViewById(ResourceIdUtil.getViewId(context, "lv_chose_jjyx"));
        tipText = (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_tip"));
        footerView = View.inflate(context, ResourceIdUtil.getLayoutId(context,"jjyx_item_cupon_chose_footer_layout"), null);
        noCouponLayout = footerView.findViewById(ResourceIdUtil.getViewId(context, "ll_unchose_jjyx"));
        noCouponCheckBox = footerView.findViewById(ResourceIdUtil.getViewId(context, "cb_unchose_jjyx"));
        confirmButton = footerView.findViewById(ResourceIdUtil.getViewId(context, "bt_commit_jjyx"));
        emptyText = rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_none"));
    }

    private void renderList(){
        // The order amount is divided by 100 as a double, so 1999 shows as "￥19.99"; the cast
        // keeps the fraction.
        double amount = (double)order.getData().getAmount() / 100;
        String amountString = new DecimalFormat("0.00").format(amount);
        orderAmountText.setText("￥" + amountString);
        // With no vouchers only the empty text shows: adapter stays null, and the footer holding
        // the confirm button and the no-coupon option is never added to the list.
        if (order.getData().getVoucher().getVoucherlist().isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
        }else{
            emptyText.setVisibility(View.GONE);
            adapter = new VoucherChoseAdapter(context, order);
            // Any earlier selection is dropped when a new adapter is built.
            selectedVouchers.clear();
            adapter.setSelectListener(new VoucherCheckListener(this));
            couponList.setAdapter(adapter);
            couponList.addFooterView(footerView);
        }

    }

    /**
     *更新选择的代金券数据
     */
    void updateSelection(double amount,StringBuffer codes){
        // Each voucher's money is added to the passed-in starting amount, and each id goes into
        // the buffer with "_" before every id but the first. For example, vouchers of 5 and 10
        // with ids "a" and "b", starting from 0 and an empty buffer, give 15 and "a_b".
        for (int i=0;i<selectedVouchers.size();i++){
            amount += selectedVouchers.get(i).getMoney();
            String id = selectedVouchers.get(i).getVoucherid();
            if (i ==0){
                codes.append(id);
            }else{
                codes.append("_" + id);
            }
        }
        selectedIds = codes.toString();
        selectedTotal = amount;
        JjyxLog.logError(selectedIds + "..." + amount);
        adapter.setSelection(selectedTotal,selectedVouchers.size());
        String amountString = new DecimalFormat("0.00").format(amount);
        couponAmountText.setText("￥" + amountString);
        // The tip shows when the total exceeds the order amount, e.g. 15.00 in vouchers against an
        // order of 1000 (10.00).
        if (selectedTotal > (double)order.getData().getAmount()/100){
            tipText.setVisibility(View.VISIBLE);
        }else{
            tipText.setVisibility(View.GONE);
        }
        // Choosing vouchers clears the no-coupon check, keeping the two options exclusive.
        if (noCouponCheckBox.isChecked()){
            noCouponCheckBox.setChecked(false);
        }
    }

    private void bindListeners(){
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        noCouponLayout.setOnClickListener(this);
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
        if (v.getId() == closeButton.getId()){
            if (callback == null) return;
            callback.onClose();
        }else if (v.getId() == noCouponLayout.getId()){
            // Choosing no coupon unchecks every chosen item and resets the ids to null and the
            // total to 0. It then redraws the list so the rows show the cleared state.
            for (int i=0;i<selectedVouchers.size();i++){
                selectedVouchers.get(i).setChecked(false);
            }
            tipText.setVisibility(View.GONE);
            selectedVouchers.clear();
            selectedIds = null;
            selectedTotal = 0;
            noCouponCheckBox.setChecked(true);
            adapter.setSelection(selectedTotal,selectedVouchers.size());
            String amountString = new DecimalFormat("0.00").format(0);
            couponAmountText.setText("￥" + amountString);
            adapter.notifyDataSetChanged();
        }else if (v.getId() == confirmButton.getId()){
            if (callback == null) return;
            // A total equal to the order amount is accepted, and with nothing chosen this reports
            // null ids and 0. A larger total opens the warning dialog instead of closing.
            if (selectedTotal <= (double)order.getData().getAmount()/100){
                callback.onVoucherChosen(selectedIds,selectedTotal);
                callback.onClose();
            }else{
                showOverAmountDialog();
            }
        }
    }

    /**
     * Warns that the part of the vouchers above the order amount is not refunded; what confirming
     * does is left to CouponCommitCallback.
     */
    private void showOverAmountDialog(){
        CommitDialog dialog = new CommitDialog(context);
        dialog.show();
        dialog.setMessage("代金券金额大于订单金额部分不返还");
        dialog.setCommitCallback(new CouponCommitCallback(this));
    }
}
