/*
 * Holds the five child views of a voucher row so CanuseVoucherAdapter can reuse rows.
 */
package com.branefen.jjyx.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CanuseViewHolder {
	TextView moneyText;
	TextView nameText;
	TextView descText;
	TextView timeText;
	ImageView signIcon;
}
