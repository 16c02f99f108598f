package com.jalralia.orange;

import android.widget.TextView;

/**
 * Holds the six text views of one DealDetailAdapter row.
 */
class DealDetailViewHolder {
    final DealDetailActivity.DealDetailAdapter adapter;
    TextView statusView;
    TextView couponView;
    TextView amountView;
    TextView titleView;
    TextView dateView;
    TextView timeView;

    DealDetailViewHolder(DealDetailActivity.DealDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
