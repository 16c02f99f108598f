/*
 * Click handler that closes the dialog it was built with and does nothing else, so the activity's
 * orders stay as they were.
 */
package com.jalralia.orange;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener
    implements android.view.View.OnClickListener
{

    DismissDialogClickListener(NoPayActivity nopayactivity, Dialog dialog1)
    {
        super();
        activity = nopayactivity;
        dialog = dialog1;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }

    private final Dialog dialog;
    final NoPayActivity activity;
}
