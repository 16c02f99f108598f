/*
 * Runs on the activity's handler and turns password-change outcomes into UI after hiding the
 * loading bar. A what-1 message returns RESULT_OK with a result extra of success to the caller and
 * closes the screen with a slide animation, while what 2 toasts the message text.
 */
package com.jalralia.orange;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalralia.orange.util.CommonUtils;

class ChangPassHandler extends Handler {

    final ChangPassActivity activity;

    ChangPassHandler(ChangPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        if (activity.loadingBar != null) {
            activity.loadingBar.setVisibility(View.GONE);
        }
        // Any other what value only hides the loading bar.
        if (msg.what == 1) {
            activity.showToast(activity.getString(R.string.txt_chang_s));
            Intent intent = new Intent();
            intent.putExtra("result", "success");
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            CommonUtils.slideInFromLeftAnimation((Activity)activity.context);
        } else if (msg.what == 2) {
            activity.showToast(msg.obj.toString());
        }
    }
}
