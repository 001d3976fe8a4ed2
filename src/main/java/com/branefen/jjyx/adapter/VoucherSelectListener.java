/*
 * Receives the voucher clicked in VoucherChoseAdapter, whether or not it was checked.
 */
package com.branefen.jjyx.adapter;

import com.branefen.jjyx.bean.Order;

/**
 * 当选择优惠券时
 */
public interface VoucherSelectListener {
     void onSelected(Order.voucherItem chosed);
}
