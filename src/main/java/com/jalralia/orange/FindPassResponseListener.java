/*
 * Parses the JSON reply to the first password-recovery step and reports it to the activity's
 * handler. "Result" 0 sends code 2 with the "Remark" text. "Result" 1 sends code 1 with no text.
 * Volley delivers the body to onResponse, which casts it to String and calls handleResponse.
 */
package com.jalralia.orange;

import android.os.Message;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalralia.orange.util.Logger;

class FindPassResponseListener implements Response.Listener {

    final FindPassActivity activity;

    FindPassResponseListener(FindPassActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String result) {
        Logger.getInstance().debug("FindPassActivity", "new  " + result);
        try {
            JSONObject response = new JSONObject(result);
            // Any "Result" other than 0 or 1 sends nothing, so the activity is not told of that
            // reply.
            if (response.getInt("Result") == 0) {

                Message msg = activity.handler.obtainMessage();
                msg.obj = response.getString("Remark");

                msg.what = 2;
                activity.handler.sendMessage(msg);


            } else if (response.getInt("Result") == 1) {
                Message msg = activity.handler.obtainMessage();

                // No obj is set here, so the handler must not expect text with code 1.
                msg.what = 1;
                activity.handler.sendMessage(msg);
            }

        } catch (JSONException e) {

            // Malformed JSON or a missing key is only printed, and no message reaches the handler.
            e.printStackTrace();

        }

    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }
}
