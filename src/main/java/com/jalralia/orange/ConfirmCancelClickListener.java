/*
 * Confirm button of the cancel-order dialog: it closes the dialog first and then asks the activity
 * to cancel the order at the list position captured when the dialog was built.
 */
package com.jalralia.orange;

import android.app.Dialog;
import android.view.View;

class ConfirmCancelClickListener
    implements android.view.View.OnClickListener
{

    ConfirmCancelClickListener(NoPayActivity nopayactivity, Dialog dialog1, int i)
    {
        super();
        activity = nopayactivity;
        dialog = dialog1;
        position = i;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
        activity.cancelOrder(position);
    }

    private final Dialog dialog;
    final NoPayActivity activity;
    private final int position;
}
