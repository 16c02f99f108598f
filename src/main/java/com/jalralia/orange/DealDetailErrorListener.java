/*
 * When the deal detail request fails while the activity is still open, dismisses the shared
 * loading dialog, logs the error, toasts a retry prompt and ends the refresh state.
 */
package com.jalralia.orange;

import com.jalralia.orange.util.CommonUtils;
import com.jalralia.orange.util.LoadingDialogHelper;
import com.jalralia.orange.util.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class DealDetailErrorListener implements Response.ErrorListener {

    final DealDetailActivity activity;

    DealDetailErrorListener(DealDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A finishing activity is skipped, so no toast or view update runs on a closing screen.
        if (!activity.isFinishing()) {
            LoadingDialogHelper.getInstance().dismissDialog();
            Logger.getInstance().error("DealDetailActivity", "VolleyError " + error);
            CommonUtils.showToast(activity, "获取数据失败,请重试");
            activity.finishRefresh();
        }
    }
}
