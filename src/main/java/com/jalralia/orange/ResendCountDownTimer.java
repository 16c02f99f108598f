/*
 * Drives the resend countdown on the activity's code button. Each tick shows the remaining whole
 * seconds, and when time runs out the timer calls resetCodeButton on the activity.
 */
package com.jalralia.orange;

import android.os.CountDownTimer;

class ResendCountDownTimer extends CountDownTimer {

    final FindPassActivity activity;

    ResendCountDownTimer(FindPassActivity activity, long millisInFuture, long countDownInterval){
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {

        activity.resetCodeButton();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.activity.codeButton.setTextSize(12f);
        // Integer division drops the fraction: 59500 ms left shows as 59.
        this.activity.codeButton.setText(millisUntilFinished / 1000 + "秒后可重发");
    }
}
