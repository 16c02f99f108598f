/*
 * Parses the send reply and posts the outcome to the activity's handler. Result 0 passes the
 * server Remark as what 2, and Result 1 passes a fixed success text as what 1.
 */
package com.jalralia.orange;

import android.os.Message;
import android.view.View;

import com.jalralia.orange.util.Logger;
import com.android.volley.Response.Listener;

import org.json.JSONException;
import org.json.JSONObject;

class SendMessageResponseListener implements Listener<String> {

    final SendMessageActivity activity;

    SendMessageResponseListener(SendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Logger.getInstance().debug("SendMessageActivity", "new  " + response);

        try {
            activity.progressBar.setVisibility(View.GONE);
            JSONObject jsonObject = new JSONObject(response);
            // Any other Result value posts nothing, so the handler is never called for that reply.
            if (jsonObject.getInt("Result") == 0) {
                final Message msg = activity.handler.obtainMessage();
                msg.obj = jsonObject.getString("Remark");
                msg.what = 2;
                activity.handler.sendMessage(msg);
            } else if (jsonObject.getInt("Result") == 1) {
                final Message msg = activity.handler.obtainMessage();
                msg.obj = "发送成功";
                msg.what = 1;
                activity.handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed; the progress bar is already hidden, but no message
            // reaches the handler.
            e.printStackTrace();
        }

    }

}
