package com.jalralia.orange;

/**
 * Runs one second after any update dialog button and leaves the splash through redirectTo.
 */
class SplashDialogDelayRunnable implements Runnable {

    final SplashDialogButtonListener listener;

    SplashDialogDelayRunnable(SplashDialogButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.redirectTo();
    }
}
