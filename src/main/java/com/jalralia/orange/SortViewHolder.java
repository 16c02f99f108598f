/*
 * Caches a sort row's text view for reuse by SortAdapter.getView.
 */
package com.jalralia.orange;

import android.widget.TextView;

class SortViewHolder {
    final SortAdapter adapter;
    TextView textView;

    SortViewHolder(SortAdapter adapter) {
        this.adapter = adapter;
    }
}
