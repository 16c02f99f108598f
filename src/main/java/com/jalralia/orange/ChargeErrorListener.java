/*
 * Handles a failed charge request by logging the Volley error and replacing the loading title with
 * a fixed network-failure text instead of showing a toast.
 */
package com.jalralia.orange;

import com.jalralia.orange.util.Logger;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class ChargeErrorListener implements ErrorListener {

    final ChargeActivity activity;

    ChargeErrorListener(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.getInstance().error("ChargeActivity", "VolleyError " + error);
        activity.loadingTitleView.setText("网络问题，收款失败！");
    }
}
