/*
 * Reloads the deal detail list from its first page, behind a loading dialog, whenever a broadcast
 * with action new_msg arrives; other actions are ignored.
 */
package com.jalralia.orange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalralia.orange.util.LoadingDialogHelper;

class DealDetailNewMsgReceiver extends BroadcastReceiver {

    final DealDetailActivity activity;

    DealDetailNewMsgReceiver(DealDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("new_msg")) {
            // Resetting pageIndex makes the response listener clear the old rows and refresh the
            // totals.
            activity.pageIndex = 1;
            LoadingDialogHelper.getInstance().showDialog(activity);
            activity.loadOrders();
        }
    }
}
