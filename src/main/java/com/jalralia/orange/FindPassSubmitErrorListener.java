/*
 * Turns any Volley network error into handler code 2 with a fixed message asking the user to check
 * the network. Code 2 is also what FindPassResponseListener sends for "Result" 0, so the activity
 * shows both through the same branch.
 */
package com.jalralia.orange;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.jalralia.orange.util.Logger;

class FindPassSubmitErrorListener implements Response.ErrorListener {

    final FindPassActivity activity;

    FindPassSubmitErrorListener(FindPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.getInstance().error("FindPassActivity", "VolleyError " + error);
        Message msg = activity.handler.obtainMessage();
        msg.obj = "网络不通失败，请检查网络是否通畅";
        msg.what = 2;
        activity.handler.sendMessage(msg);
    }
}
