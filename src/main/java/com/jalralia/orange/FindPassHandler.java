/*
 * Turns password-recovery outcomes posted to the activity's handler into UI, hiding the progress
 * bar first in every case. What 1 toasts success and closes the screen, what 2 and 3 toast the
 * message text, and what 4 toasts the text only while a network is available, then stops any code
 * countdown.
 */
package com.jalralia.orange;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalralia.orange.util.CommonUtils;
import com.jalralia.orange.util.NetworkUtils;

class FindPassHandler extends Handler {

    final FindPassActivity activity;

    FindPassHandler(FindPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
        // Any other what value only hides the progress bar.
        if (msg.what == 1) {
            activity.showToast(activity.getString(R.string.txt_find_s));

            activity.finish();
            CommonUtils.slideInFromLeftAnimation((Activity)activity.context);
        } else if (msg.what == 2) {
            activity.showToast(msg.obj.toString());
        } else if (msg.what == 3) {
            if (activity.progressBar != null) {
                activity.progressBar.setVisibility(View.GONE);
            }
            activity.showToast(msg.obj.toString());
        } else if (msg.what == 4) {
            if (activity.progressBar != null) {
                activity.progressBar.setVisibility(View.GONE);
            }
            // With no network the failure text is not shown, but the countdown reset below still
            // runs.
            if (NetworkUtils.isNetworkAvailable(activity.context)) {
                activity.showToast(msg.obj.toString());
            }
            // Cancelling the countdown and resetting the code button lets the user ask again;
            // both are skipped when no timer exists.
            if (activity.countDownTimer != null) {
                activity.countDownTimer.cancel();
                activity.resetCodeButton();
            }

        }
    }
}
