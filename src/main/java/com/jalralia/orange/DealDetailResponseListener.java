/*
 * Applies a page of deal details to the activity, which shares pageIndex, orders and adapter with
 * the date and broadcast code. Page 1 sets the totals and replaces the list, while later pages
 * append to it. Each success advances pageIndex, so the next load asks for the following page.
 */
package com.jalralia.orange;

import android.text.TextUtils;

import com.jalralia.orange.model.DealDetailResult;
import com.jalralia.orange.util.CommonUtils;
import com.jalralia.orange.util.LoadingDialogHelper;
import com.jalralia.orange.util.Logger;
import com.android.volley.Response;

import java.util.ArrayList;

class DealDetailResponseListener implements Response.Listener<DealDetailResult> {

    final DealDetailActivity activity;

    DealDetailResponseListener(DealDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(DealDetailResult data) {
        if (!activity.isFinishing()) {
            Logger.getInstance().info("DealDetailActivity", "data:" + data);
            LoadingDialogHelper.getInstance().dismissDialog();
            // Success needs a non-null result whose Result is the string 1 and whose Data is
            // present. Otherwise a Remark with text is toasted, or else a generic retry prompt.
            if (data != null && data.getResult().equals("1") && data.getData() != null) {
                if (activity.orders == null) {
                    activity.orders = new ArrayList<>();
                }
                if (activity.pageIndex == 1) {
                    activity.cashView.setText("\u00a5" + data.getData().getTotalAmount());
                    activity.cashVolumeView.setText(data.getData().getTotalCoupon());
                    activity.orders.clear();
                }
                if (data.getData().getDetails() != null) {
                    activity.orders.addAll(data.getData().getDetails());
                }
                if (activity.adapter == null) {
                    // The adapter is built once over the same orders list, and later pages only
                    // refresh it with that list.
                    activity.adapter = activity.new DealDetailAdapter(activity, activity.orders);
                    activity.refreshListView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.refresh(activity.orders);
                }
                activity.pageIndex++;
            } else if (data != null && !TextUtils.isEmpty(data.getRemark())) {
                CommonUtils.showToast(activity, data.getRemark());
            } else {
                CommonUtils.showToast(activity, "获取数据失败,请重试");
            }
            // Refresh ends on every path for an open activity, whether or not the load succeeded.
            activity.finishRefresh();
        }
    }
}
