/*
 * Click handler for one row's cancel control: it carries the row position and asks the adapter's
 * activity to show the cancel dialog for that order.
 */
package com.jalralia.orange;

import android.view.View;

class NoPayItemClickListener
    implements android.view.View.OnClickListener
{

    NoPayItemClickListener(NoPayActivity.NoPayAdapter nopayadapter, int i)
    {
        super();
        adapter = nopayadapter;
        position = i;
    }

    public void onClick(View view)
    {
        adapter.activity.showCancelDialog(position);
    }

    final NoPayActivity.NoPayAdapter adapter;
    private final int position;
}
