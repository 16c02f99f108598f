/*
 * Treats a released Back key on the category view as a request to leave the filter, and tells the
 * fragment's filter state listener, passing the CategoryFragment class name.
 */
package com.jalralia.orange;

import android.view.KeyEvent;
import android.view.View;

class CategoryKeyListener implements View.OnKeyListener {

    final CategoryFragment fragment;

    CategoryKeyListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the up event counts, so one Back press fires one change rather than two.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.filterStateListener.onFilterStateChange(CategoryFragment.class.getName());
            result = true;
        }

        return result;
    }
}
