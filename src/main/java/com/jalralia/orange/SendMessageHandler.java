/*
 * Shows send results on the activity's thread after hiding the progress bar. What 1 toasts the
 * text and closes the screen with a slide animation, while what 2 re-enables the send button so
 * the user can retry, then toasts the text.
 */
package com.jalralia.orange;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalralia.orange.util.CommonUtils;

class SendMessageHandler extends Handler {

    final SendMessageActivity activity;

    SendMessageHandler(SendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
        if (msg.what == 1) {
            activity.showToast(msg.obj.toString());
            activity.finish();
            CommonUtils.slideInFromLeftAnimation((Activity)activity.context);
        } else if (msg.what == 2) {
            activity.sendButton.setEnabled(true);
            activity.showToast(msg.obj.toString());
        }

    }
}
