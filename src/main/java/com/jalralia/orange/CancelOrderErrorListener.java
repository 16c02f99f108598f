/*
 * Network error callback for the order-cancel request: it closes the shared loading dialog, logs
 * the error and shows a fixed failure toast.
 */
package com.jalralia.orange;

import com.jalralia.orange.util.CommonUtils;
import com.jalralia.orange.util.LoadingDialogHelper;
import com.jalralia.orange.util.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class CancelOrderErrorListener
    implements Response.ErrorListener
{

    CancelOrderErrorListener(NoPayActivity nopayactivity)
    {
        super();
        activity = nopayactivity;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
        // Skips all UI work once the activity is finishing, because the request can fail after the
        // screen has already been closed.
        if (!activity.isFinishing())
        {
            LoadingDialogHelper.getInstance().dismissDialog();
            Logger.getInstance().error("NoPayActivity", "VolleyError " + volleyerror);
            CommonUtils.showToast(activity, "\u53D6\u6D88\u8BA2\u5355\u5931\u8D25,\u8BF7\u91CD\u8BD5");
        }
    }

    final NoPayActivity activity;
}
