/*
 * Handles a failed send by hiding the progress bar at once, logging the error and posting a what-2
 * message with a fixed failure text. The handler toasts that text after enabling the send button
 * again.
 */
package com.jalralia.orange;

import android.os.Message;
import android.view.View;

import com.jalralia.orange.util.Logger;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class SendMessageErrorListener implements ErrorListener {

    final SendMessageActivity activity;

    SendMessageErrorListener(SendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressBar.setVisibility(View.GONE);
        Logger.getInstance().error("SendMessageActivity", "VolleyError " + error);

        final Message msg = activity.handler.obtainMessage();
        msg.obj = "发送失败，请重试";
        msg.what = 2;
        activity.handler.sendMessage(msg);
    }
}
