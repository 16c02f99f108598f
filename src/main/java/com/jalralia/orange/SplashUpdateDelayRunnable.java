/*
 * Posted one second after an update check finds no update, it leaves the splash screen through
 * redirectTo.
 */
package com.jalralia.orange;

class SplashUpdateDelayRunnable implements Runnable {

    final SplashUpdateListener listener;

    SplashUpdateDelayRunnable(SplashUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.redirectTo();
    }
}
