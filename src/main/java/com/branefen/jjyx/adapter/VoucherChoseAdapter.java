/*
 * Lists the vouchers of an order with a checkbox each. Every row shares one VoucherClickListener,
 * which finds its voucher through the row's view id and toggles that voucher's checked flag. The
 * selection totals this adapter keeps are set from outside through setSelection, and the click
 * listener reads them to decide whether another voucher may be checked. After each click, the
 * registered VoucherSelectListener is told which voucher was clicked.
 */
package com.branefen.jjyx.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.branefen.jjyx.bean.Order;
import com.branefen.jjyx.utils.ResourceIdUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 优惠券的选择列表
 */

public class VoucherChoseAdapter extends BaseAdapter {
	private Context context;
    
	/**
	 * Only setSelection changes these two fields. The adapter never updates them when an item is
	 * checked.
	 */
	double selectedAmount;// 已选择的优惠金额
	int selectedCount; // 已选择的数量
	/**
	 * Its data supplies both the voucher list and the order amount that VoucherClickListener
	 * checks against.
	 */
	Order order;
	/**
	 * Taken from the order at construction, so checked flags set on these items are also seen
	 * through the order.
	 */
	ArrayList<Order.voucherItem> vouchers;
	/**
	 * One listener instance is shared by every row.
	 */
	private OnClickListener clickListener=new VoucherClickListener(this);
	public VoucherChoseAdapter(Context context, Order order) {
		this.context=context;
		this.order=order;
		vouchers=order.getData().getVoucher().getVoucherlist();
	}

	@Override
	public int getCount() {
		if (vouchers.isEmpty()) {
			return 0;
		} else {
			return vouchers.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VoucherChoseViewHolder holder;
		if(convertView==null){
			convertView=View.inflate(context, ResourceIdUtil.getLayoutId(context, "jjyx_item_cupon_chose_layout"), null);
			holder=new VoucherChoseViewHolder();
			holder.cutText=(TextView) convertView.findViewById(ResourceIdUtil.getViewId(context, "tv_cut_jjyx"));
			holder.desText=(TextView) convertView.findViewById(ResourceIdUtil.getViewId(context, "tv_des_jjyx"));
			holder.checkBox=(CheckBox) convertView.findViewById(ResourceIdUtil.getViewId(context, "cb_chose_jjyx"));
			convertView.setTag(holder);
		}else{
			holder=(VoucherChoseViewHolder) convertView.getTag();
		}
		Order.voucherItem item=vouchers.get(position);
		DecimalFormat decimalFormat=new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位，会以0补足
		String money=decimalFormat.format(item.getMoney());//format 返回的是字符串
		// For example, a voucher worth 5.5 shows "省5.50元:".
		holder.cutText.setText("省"+money +"元:");
		holder.desText.setText(item.getDesc());
		// The row's id is set to its position so the shared click listener can find the voucher
		// that was clicked.
		convertView.setId(position);
		convertView.setOnClickListener(clickListener);
		// Set from the item on every bind, so a recycled row never shows another voucher's state.
		holder.checkBox.setChecked(item.isChecked());
		return convertView;
	}

	public void setSelection(double selectedAmount,int selectedCount){
		this.selectedAmount=selectedAmount;
		this.selectedCount=selectedCount;
	}
	/**
	 * Redraws every row, so checkbox changes made by the click listener appear on screen.
	 */
	final void refresh() {
		this.notifyDataSetChanged();
	}
	public void setSelectListener(VoucherSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	/**
	 * May be null, in which case clicks still toggle items but nobody is told.
	 */
	VoucherSelectListener selectListener;

}
