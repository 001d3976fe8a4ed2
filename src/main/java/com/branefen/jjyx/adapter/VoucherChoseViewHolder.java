/*
 * Caches the views of a voucher-choice row so the adapter can reuse rows.
 */
package com.branefen.jjyx.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class VoucherChoseViewHolder {
	TextView cutText;
	TextView desText;
	CheckBox checkBox;
}
