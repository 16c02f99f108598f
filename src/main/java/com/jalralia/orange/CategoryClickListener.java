package com.jalralia.orange;

import android.view.View;

class CategoryClickListener
    implements android.view.View.OnClickListener
{

    CategoryClickListener(CategoryFragment categoryfragment)
    {
        super();
        activity = categoryfragment;
    }

    public void onClick(View view)
    {
        activity.filterStateListener.onFilterStateChange(CategoryFragment.class.getName());
    }

    final CategoryFragment activity;
}
