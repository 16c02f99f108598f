/*
 * Reports a failed password-change request by logging the Volley error and posting a what-2
 * message with a fixed failure text to the activity's handler, which shows that text as a toast.
 */
package com.jalralia.orange;

import android.os.Message;

import com.jalralia.orange.util.Logger;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class ChangPassErrorListener implements ErrorListener {

    final ChangPassActivity activity;

    ChangPassErrorListener(ChangPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.getInstance().error("ChangPassActivity", "VolleyError " + error);

        final Message msg = activity.handler.obtainMessage();
        msg.obj = "修改密码失败，请重试";
        msg.what = 2;
        activity.handler.sendMessage(msg);
    }
}
