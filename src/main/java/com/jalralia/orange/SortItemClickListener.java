package com.jalralia.orange;

import android.view.View;

/**
 * Passes the tapped row to the filter data listener and closes the filter.
 */
class SortItemClickListener implements View.OnClickListener {

    final SortAdapter adapter;
    private final int position;

    SortItemClickListener(SortAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.filterDataListener.onFilterDataChange(position);
        adapter.fragment.filterStateListener.onFilterStateChange(CategoryFragment.class.getName());
    }
}
