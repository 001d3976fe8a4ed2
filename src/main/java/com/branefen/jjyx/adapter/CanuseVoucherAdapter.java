/*
 * Fills a ListView with voucher rows from a list of VoucherItem. getView inflates a row once,
 * caches its child views in a CanuseViewHolder kept in the view tag, and then writes the item's
 * money, name, description and end time. The type given to the constructor picks one sign icon for
 * every row. setVouchers replaces the list and redraws it.
 */
package com.branefen.jjyx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.jjyx.bean.CanuseCommonBean;
import com.branefen.jjyx.utils.ResourceIdUtil;

import java.util.ArrayList;

/**
 * 优惠券列表数据填充类
 */

public class CanuseVoucherAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Fixed for the life of the adapter: 1 and 2 each choose a sign drawable, and any other value
	 * leaves the icon as it is.
	 */
	private int type;
	/**
	 * Kept as the same list that was passed in; rows are read from it by position.
	 */
	private ArrayList<CanuseCommonBean.VoucherItem> vouchers;
	public CanuseVoucherAdapter(Context context, int type,
			ArrayList<CanuseCommonBean.VoucherItem> vouchers) {
		this.context=context;
		this.type=type;
		this.vouchers=vouchers;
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
		// Rows are read straight from the list in getView, so no item or id is ever returned here.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CanuseViewHolder holder;
		// A new row is inflated only when the ListView has none to recycle; a recycled row gets
		// its holder back from the tag.
		if(convertView==null){
			convertView=View.inflate(context, ResourceIdUtil.getLayoutId(context, "jjyx_item_canuse_common_layout"), null);
			holder=new CanuseViewHolder();
			holder.moneyText=(TextView) convertView.findViewById(ResourceIdUtil.getViewId(context, "tv_price_jjyx"));
			holder.nameText=(TextView) convertView.findViewById(ResourceIdUtil.getViewId(context, "tv_name_jjyx"));
			holder.descText=(TextView) convertView.findViewById(ResourceIdUtil.getViewId(context, "tv_des_jjyx"));
			holder.timeText=(TextView) convertView.findViewById(ResourceIdUtil.getViewId(context, "tv_time_jjyx"));
			holder.signIcon=(ImageView) convertView.findViewById(ResourceIdUtil.getViewId(context, "iv_sign_jjyx"));
			convertView.setTag(holder);
		}else{
			holder=(CanuseViewHolder) convertView.getTag();
		}
		CanuseCommonBean.VoucherItem item=vouchers.get(position);
		holder.moneyText.setText(item.getMoney());
		holder.nameText.setText(item.getName());
		holder.descText.setText(item.getDesc());

		holder.timeText.setText(item.getEtime());
		if (type == 1) {
			holder.signIcon.setImageResource(ResourceIdUtil.getDrawableId(context, "ic_yishiyong_jjyx"));
		} else if (type == 2) {
			holder.signIcon.setImageResource(ResourceIdUtil.getDrawableId(context, "ic_yiguoqi_jjyx"));
		}
		
		return convertView;
	}
	/**
	 * Swaps in the new list and tells the ListView to rebuild its rows.
	 */
	public void setVouchers(ArrayList<CanuseCommonBean.VoucherItem> vouchers){
		this.vouchers=vouchers;
		this.notifyDataSetChanged();
	}

}
