/*
 * Groups the widgets of one unpaid-order row together with the adapter that created it. Each
 * widget field starts null until it is filled.
 */
package com.jalralia.orange;

import android.widget.Button;
import android.widget.TextView;

class NoPayViewHolder
{

    NoPayViewHolder(NoPayActivity.NoPayAdapter nopayadapter)
    {
        super();
        adapter = nopayadapter;
    }

    final NoPayActivity.NoPayAdapter adapter;
    TextView amountText;
    Button cancelButton;
    TextView dateText;
    TextView nameText;
    TextView orderNoText;
    TextView statusText;
}
