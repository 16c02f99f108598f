/*
 * Holds the three text views of one return record row, so a recycled row skips repeated view
 * lookups.
 */
package com.jalralia.orange;

import android.widget.TextView;

class ReturnAdapterViewHolder {
    final ReturnRecordActivity.ReturnAdapter adapter;
    TextView orderTotalView;
    TextView dateView;
    TextView returnAmountView;

    ReturnAdapterViewHolder(ReturnRecordActivity.ReturnAdapter adapter) {
        this.adapter = adapter;
    }
}
