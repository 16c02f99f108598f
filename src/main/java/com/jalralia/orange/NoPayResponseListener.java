/*
 * Handles one page of unpaid orders. On success it merges the page into the activity's order list,
 * creates or refreshes the list adapter and advances pageIndex; otherwise it shows the server
 * remark or a fixed toast. Both paths end the pull-to-refresh, and nothing runs once the activity
 * is finishing.
 */
package com.jalralia.orange;

import android.text.TextUtils;

import com.jalralia.orange.model.DealDetailResult;
import com.jalralia.orange.util.CommonUtils;
import com.jalralia.orange.util.LoadingDialogHelper;
import com.jalralia.orange.util.Logger;
import com.android.volley.Response;

import java.util.ArrayList;

class NoPayResponseListener
    implements Response.Listener
{

    NoPayResponseListener(NoPayActivity nopayactivity)
    {
        super();
        activity = nopayactivity;
    }

    public void handleDealDetail(DealDetailResult data)
    {
        if (!activity.isFinishing())
        {
            Logger.getInstance().info("NoPayActivity", "data:" + data);
            LoadingDialogHelper.getInstance().dismissDialog();
            if (data != null && data.getResult().equals("1") && data.getData() != null)
            {
                if (activity.orders == null)
                {
                    activity.orders = new ArrayList();
                }
                // Page 1 means a fresh load, so earlier orders are dropped before the new ones are
                // appended; later pages only append.
                if (activity.pageIndex == 1)
                {
                    activity.orders.clear();
                }
                if (data.getData().getDetails() != null)
                {
                    activity.orders.addAll(data.getData().getDetails());
                }
                // The adapter is built once, on the first successful load, and is reused after
                // that through refresh.
                if (activity.adapter == null)
                {
                    activity.adapter = new NoPayActivity.NoPayAdapter(activity, activity, activity.orders);
                    activity.listView.setAdapter(activity.adapter);
                } else
                {
                    activity.adapter.refresh(activity.orders);
                }
                // pageIndex advances only after a successful reply, so a failed load leaves it
                // unchanged; for example, a successful load of page 1 leaves it at 2.
                activity.pageIndex++;
            } else
            if (data != null && !TextUtils.isEmpty(data.getRemark()))
            {
                CommonUtils.showToast(activity, data.getRemark());
            } else
            {
                CommonUtils.showToast(activity, "\u83B7\u53D6\u6570\u636E\u5931\u8D25,\u8BF7\u91CD\u8BD5");
            }
            activity.finishRefresh();
        }
    }

    public void onResponse(Object obj)
    {
        handleDealDetail((DealDetailResult)obj);
    }

    final NoPayActivity activity;
}
