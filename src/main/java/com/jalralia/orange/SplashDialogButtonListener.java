package com.jalralia.orange;

import android.os.Handler;

import com.umeng.update.UmengDialogButtonListener;

class SplashDialogButtonListener implements UmengDialogButtonListener {

    final SplashActivity activity;

    SplashDialogButtonListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int status) {
        // Every button (update now, ignore this version, not now) leads on from the splash.
        switch (status) {
            default:
                // Waits one second before leaving the splash.
                new Handler().postDelayed(new SplashDialogDelayRunnable(this), 1000);
                break;
        }
    }
}
