/*
 * Applies a page of return records to the activity, which shares pageIndex, records and adapter
 * with the date code. Page 1 sets the order and return totals and replaces the list, while later
 * pages append to it. Each success advances pageIndex, so the next request asks for the following
 * page.
 */
package com.jalralia.orange;

import android.text.TextUtils;

import com.jalralia.orange.model.ReturnResult;
import com.jalralia.orange.util.CommonUtils;
import com.jalralia.orange.util.LoadingDialogHelper;
import com.jalralia.orange.util.Logger;
import com.android.volley.Response;

import java.util.ArrayList;

class ReturnRecordResponseListener implements Response.Listener<ReturnResult> {

    final ReturnRecordActivity activity;

    ReturnRecordResponseListener(ReturnRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ReturnResult data) {
        if (!activity.isFinishing()) {
            Logger.getInstance().info("ReturnRecordActivity", "data:" + data);
            LoadingDialogHelper.getInstance().dismissDialog();
            // Success needs a non-null result whose Result is the string 1 and whose Data is
            // present. Otherwise a Remark with text is toasted, or else a generic retry prompt.
            if (data != null && data.getResult().equals("1") && data.getData() != null) {
                if (activity.records == null) {
                    activity.records = new ArrayList<>();
                }
                if (activity.pageIndex == 1) {
                    activity.orderTotalText.setText("\u00a5" + data.getData().getOrderAmount());
                    activity.returnTotalText.setText("\u00a5" + data.getData().getPayAmount());
                    activity.records.clear();
                }
                if (data.getData().getPayList() != null) {
                    activity.records.addAll(data.getData().getPayList());
                }
                if (activity.adapter == null) {
                    // The adapter is built once over the same records list, and later pages only
                    // refresh it with that list.
                    activity.adapter = activity.new ReturnAdapter(activity, activity.records);
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.refresh(activity.records);
                }
                activity.pageIndex++;
            } else if (data != null && !TextUtils.isEmpty(data.getRemark())) {
                CommonUtils.showToast(activity, data.getRemark());
            } else {
                CommonUtils.showToast(activity, "获取数据失败,请重试");
            }
            // Refresh ends on every path for an open activity, whether or not the request
            // succeeded.
            activity.finishRefresh();
        }
    }
}
