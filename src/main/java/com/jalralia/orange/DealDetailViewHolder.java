/*
 * Caches the six text views of one deal detail row, so the adapter can reuse an inflated row
 * without looking them up again.
 */
package com.jalralia.orange;

import android.widget.TextView;

class DealDetailViewHolder {
    final DealDetailActivity.DealDetailAdapter adapter;
    TextView amountView;
    TextView payTypeView;
    TextView dateView;
    TextView nameView;
    TextView orderNoView;
    TextView typeView;

    DealDetailViewHolder(DealDetailActivity.DealDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
