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
        // Only status 6 leads to a redirect from here; other buttons do nothing.
        switch (status) {
            case 6: // ignore this version
                // Waits one second before leaving the splash.
                new Handler().postDelayed(new SplashDialogDelayRunnable(this), 1000);
                break;
        }
    }
}
