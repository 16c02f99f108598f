/*
 * Network error callback for loading unpaid orders. Unless the activity is finishing, it closes
 * the loading dialog, logs the error, shows a fixed failure toast and ends the pull-to-refresh.
 */
package com.jalralia.orange;

import com.jalralia.orange.util.CommonUtils;
import com.jalralia.orange.util.LoadingDialogHelper;
import com.jalralia.orange.util.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class NoPayErrorListener
    implements Response.ErrorListener
{

    NoPayErrorListener(NoPayActivity nopayactivity)
    {
        super();
        activity = nopayactivity;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
        if (!activity.isFinishing())
        {
            LoadingDialogHelper.getInstance().dismissDialog();
            Logger.getInstance().error("NoPayActivity", "VolleyError " + volleyerror);
            CommonUtils.showToast(activity, "\u83B7\u53D6\u6570\u636E\u5931\u8D25,\u8BF7\u91CD\u8BD5");
            // Calling finishRefresh on failure matches the success path, which also ends with it,
            // so both outcomes end the refresh.
            activity.finishRefresh();
        }
    }

    final NoPayActivity activity;
}
