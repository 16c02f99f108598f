/*
 * Click handler that tells the fragment's filter-state listener a change happened, passing the
 * category fragment's class name as the source key.
 */
package com.jalralia.orange;

import android.view.View;

class CategoryClickListener
    implements android.view.View.OnClickListener
{

    CategoryClickListener(CategoryFragment categoryfragment)
    {
        super();
        fragment = categoryfragment;
    }

    public void onClick(View view)
    {
        fragment.filterStateListener.onFilterStateChange(CategoryFragment.class.getName());
    }

    final CategoryFragment fragment;
}
