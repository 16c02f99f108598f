/*
 * Dialog button handler that closes the dialog it is attached to, whichever button index is
 * passed, and changes no other state.
 */
package com.jalralia.orange;

import android.content.DialogInterface;

class CancelDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    CancelDialogListener(MoreFragment morefragment)
    {
        super();
        fragment = morefragment;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    final MoreFragment fragment;
}
