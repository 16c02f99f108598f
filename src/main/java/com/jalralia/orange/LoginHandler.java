/*
 * Runs login outcomes on the handler's thread: code 4 is a failure and code 3 a success. Any other
 * code is ignored.
 */
package com.jalralia.orange;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalralia.orange.util.CommonUtils;
import com.jalralia.orange.util.NetworkUtils;

class LoginHandler extends Handler
{

    LoginHandler(LoginActivity loginactivity)
    {
        super();
        activity = loginactivity;
    }

    public void handleMessage(Message message)
    {
        if (message.what == 4)
        {
            if (activity.progressBar != null)
            {
                activity.progressBar.setVisibility(View.GONE);
            }
            // The toast is shown only when a network connection exists and the message carries an
            // object, so an offline failure just hides the progress bar.
            if (NetworkUtils.isNetworkAvailable(activity.context) && message.obj != null)
            {
                activity.showToast(message.obj.toString());
            }
        } else
        if (message.what == 3)
        {
            if (activity.progressBar != null)
            {
                activity.progressBar.setVisibility(View.GONE);
            }
            // On success it opens MainActivity, plays the slide-in-from-right animation and
            // finishes the login screen, so back does not return to it.
            Intent intent = new Intent(activity.context, MainActivity.class);
            activity.startActivity(intent);
            CommonUtils.slideInFromRightAnimation((Activity)activity.context);
            ((Activity)activity.context).finish();
        }
    }

    final LoginActivity activity;
}
