/*
 * Network error callback for login: it hides the progress bar at once, then posts the error to the
 * activity's handler with code 4, which LoginHandler treats as a failure.
 */
package com.jalralia.orange;

import android.os.Message;
import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginErrorListener
    implements Response.ErrorListener
{

    LoginErrorListener(LoginActivity loginactivity)
    {
        super();
        activity = loginactivity;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
        Log.e("LoginActivity", "VolleyError " + volleyerror);
        activity.progressBar.setVisibility(View.GONE);
        Message msg = activity.handler.obtainMessage();
        msg.obj = volleyerror;
        msg.what = 4;
        activity.handler.sendMessage(msg);
    }

    final LoginActivity activity;
}
