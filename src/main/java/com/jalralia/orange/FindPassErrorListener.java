/*
 * Network error callback for the password-recovery request. It logs the error and hands it to the
 * activity's handler as message code 4, so the UI reaction runs on the handler's thread.
 */
package com.jalralia.orange;

import android.os.Message;

import com.jalralia.orange.util.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class FindPassErrorListener
    implements Response.ErrorListener
{

    FindPassErrorListener(FindPassActivity findpassactivity)
    {
        super();
        activity = findpassactivity;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
        Logger.getInstance().error("FindPassActivity", "VolleyError " + volleyerror);
        Message message = activity.handler.obtainMessage();
        message.obj = volleyerror;
        message.what = 4;
        activity.handler.sendMessage(message);
    }

    final FindPassActivity activity;
}
