/*
 * Runnable that leaves the splash screen by calling the activity's redirectTo when it runs.
 */
package com.jalralia.orange;

class SplashStartRunnable implements Runnable {

    final SplashActivity activity;

    SplashStartRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.redirectTo();
    }
}
