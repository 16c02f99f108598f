/*
 * Decides how the splash continues after the Umeng update check. An available update shows the
 * update dialog with the activity's button listener, no update redirects after one second, and a
 * timeout redirects at once.
 */
package com.jalralia.orange;

import android.os.Handler;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class SplashUpdateListener implements UmengUpdateListener {

    final SplashActivity activity;

    SplashUpdateListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
            case 0: // update available
                UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
                UmengUpdateAgent.setDialogListener(activity.dialogButtonListener);
                break;
            case 1: // has no update
                new Handler().postDelayed(new SplashUpdateDelayRunnable(this), 1000);
                break;
            case 3: // time out
                activity.redirectTo();
                // Any other status starts no redirect here, and the splash screen stays where it
                // is.
                break;
        }
    }
}
