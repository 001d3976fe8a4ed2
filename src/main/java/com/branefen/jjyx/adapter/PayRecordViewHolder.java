package com.branefen.jjyx.adapter;

import android.widget.TextView;

/**
 * Holds a pay record row's views for reuse on recycled rows.
 */
class PayRecordViewHolder {
    TextView orderNumText;
    TextView timeText;
    TextView amountText;
    TextView payTypeText;
}
