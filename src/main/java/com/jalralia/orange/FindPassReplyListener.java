/*
 * Parses the server's JSON reply to a password-recovery request and forwards its "Remark" text to
 * the activity's handler. The message code is 4 when "Result" is 0 and 3 when it is 1. Volley
 * calls onResponse, which casts the payload to String and passes it to handleReply.
 */
package com.jalralia.orange;

import android.os.Message;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalralia.orange.util.Logger;

class FindPassReplyListener implements Response.Listener {

    final FindPassActivity activity;

    FindPassReplyListener(FindPassActivity activity) {
        this.activity = activity;
    }

    public void handleReply(String result) {
        Logger.getInstance().debug("FindPassActivity", "new  " + result);

        // Taken from the handler before parsing, so a message is obtained even when parsing then
        // fails and nothing is sent.
        Message msg = activity.handler.obtainMessage();

        try{
            JSONObject response = new JSONObject(result);
            msg.obj = response.getString("Remark");

            // "Result" is read twice. Any value other than 0 or 1 still sends the message, with
            // what left as obtainMessage supplied it.
            if (response.getInt("Result") == 0) {
                msg.what = 4;
            } else if (response.getInt("Result") == 1) {
                msg.what = 3;
            }

            activity.handler.sendMessage(msg);

        } catch (JSONException e) {
            // Bad JSON or a missing "Remark" or "Result" key ends here, and the handler gets no
            // message.
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Object response) {
        handleReply( (String) response );
    }
}
