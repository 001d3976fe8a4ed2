/*
 * Fills a ListView with recharge order rows. Each row shows the order id, the creation time, the
 * amount converted from hundredths into a two-decimal yuan string, and a payment-type label. The
 * label is built from which of the normal and voucher parts has a positive amount. Child views are
 * cached in a PayRecordViewHolder stored in the row's tag, and setRecords replaces the list and
 * redraws it.
 */
package com.branefen.jjyx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.jjyx.bean.PayRecord;
import com.branefen.jjyx.utils.ResourceIdUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 充值记录列表适配器
 */

public class PayRecordAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept as the same list that was passed in; getView reads it by position.
     */
    private ArrayList<PayRecord.OrderItem> records;
    public PayRecordAdapter(Context context, ArrayList<PayRecord.OrderItem> records) {
        this.context=context;
        this.records=records;
    }

    @Override
    public int getCount() {
        if (records.isEmpty()) {
            return 0;
        } else {
            return records.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Row data comes straight from records in getView, so no item or id is given out here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * Replaces the list and makes the ListView rebuild every row.
     */
    public void setRecords(ArrayList<PayRecord.OrderItem>records ){
        this.records=records;
        this.notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayRecordViewHolder holder;
        // A row is inflated and its children looked up only once; recycled rows get their holder
        // back from the tag.
        if(convertView==null){
            convertView=View.inflate(context, ResourceIdUtil.getLayoutId(context, "jjyx_item_record_layout"), null);
            holder=new PayRecordViewHolder();
            holder.orderNumText=(TextView) convertView.findViewById(ResourceIdUtil.getViewId(context, "tv_order_num_jjyx"));
            holder.timeText=(TextView) convertView.findViewById(ResourceIdUtil.getViewId(context, "tv_order_time_jjyx"));
            holder.amountText=(TextView) convertView.findViewById(ResourceIdUtil.getViewId(context, "tv_order_amount_jjyx"));
            holder.payTypeText=(TextView) convertView.findViewById(ResourceIdUtil.getViewId(context, "tv_order_paytye_jjyx"));
            convertView.setTag(holder);
        }else{
            holder=(PayRecordViewHolder) convertView.getTag();
        }
        PayRecord.OrderItem record=records.get(position);

        holder.orderNumText.setText(record.getOrderid());
        holder.timeText.setText(record.getCtime());
        // The stored amount is in hundredths, e.g. 1234 becomes 12.34 and is shown as "12.34元",
        // and 500 is shown as "5.00元".
        double money=(double)record.getMoney()/100;
        DecimalFormat decimalFormat=new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位，会以0补足
        String cash=decimalFormat.format(money);//format 返回的是字符串
        holder.amountText.setText(cash+"元");
        // Both part amounts are strings, and Integer.parseInt throws NumberFormatException if one
        // is not a whole number.
        int normal=Integer.parseInt(record.getNomal().getAmount());
        int voucher=Integer.parseInt(record.getVoucher().getAmount());
        String normalPay=record.getNomal().getPayid();
        String voucherPay=record.getVoucher().getPayid();
        // When both parts are positive, both pay ids are shown joined by "+", each followed by
        // "支付". When only one part is positive, only its pay id is shown.
        if(normal>0&&voucher>0){
            holder.payTypeText.setText(normalPay+"支付"+"+"+voucherPay+"支付");
        }else if(normal>0&&voucher<=0){
            holder.payTypeText.setText(normalPay+"支付");
        }else if(voucher>0&&normal<=0){
            holder.payTypeText.setText(voucherPay+"支付");
        }

        return convertView;
    }
}
