package com.jalralia.orange;

import android.widget.TextView;

/**
 * Holds the three text views of one ReturnAdapter row.
 */
class ReturnAdapterViewHolder {
    final ReturnRecordActivity.ReturnAdapter adapter;
    TextView labelView;
    TextView amountView;
    TextView payView;

    ReturnAdapterViewHolder(ReturnRecordActivity.ReturnAdapter adapter) {
        this.adapter = adapter;
    }
}
