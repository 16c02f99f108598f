/*
 * Handles the server reply to cancelling one order. On success it removes that order from the
 * activity's list and refreshes the adapter; otherwise it shows the server's remark, or a fixed
 * failure toast when there is none.
 */
package com.jalralia.orange;

import android.text.TextUtils;

import com.jalralia.orange.model.BaseReslut;
import com.jalralia.orange.util.CommonUtils;
import com.jalralia.orange.util.LoadingDialogHelper;
import com.jalralia.orange.util.Logger;
import com.android.volley.Response;

class CancelOrderResponseListener
    implements Response.Listener
{

    CancelOrderResponseListener(NoPayActivity nopayactivity, int i)
    {
        super();
        activity = nopayactivity;
        position = i;
    }

    public void handleCancelResult(BaseReslut data)
    {
        if (!activity.isFinishing())
        {
            Logger.getInstance().info("NoPayActivity", "data:" + data);
            LoadingDialogHelper.getInstance().dismissDialog();
            // A result string of "1" counts as success, and a null reply falls through to the
            // fixed toast.
            if (data != null && data.getResult().equals("1"))
            {
                // The size check stops a stale position from removing the wrong row or throwing;
                // for example, position 5 with only 3 orders left removes nothing and leaves the
                // list unchanged.
                if (activity.orders != null && activity.orders.size() > position)
                {
                    activity.orders.remove(position);
                    activity.adapter.refresh(activity.orders);
                }
            } else
            if (data != null && !TextUtils.isEmpty(data.getRemark()))
            {
                CommonUtils.showToast(activity, data.getRemark());
            } else
            {
                CommonUtils.showToast(activity, "\u53D6\u6D88\u8BA2\u5355\u5931\u8D25,\u8BF7\u91CD\u8BD5");
            }
        }
    }

    public void onResponse(Object obj)
    {
        handleCancelResult((BaseReslut)obj);
    }

    private final int position;
    final NoPayActivity activity;
}
