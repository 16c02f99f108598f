package com.jalralia.orange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalralia.orange.util.AlarmScheduler;

public class ChargeActivity$ResultReceiver extends BroadcastReceiver {
    final ChargeActivity activity;

    public ChargeActivity$ResultReceiver(ChargeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getExtras();

        activity.orderLayout.setVisibility(View.VISIBLE);
        activity.loadingTitleView.setVisibility(View.GONE);
        activity.amountTitleView.setText("￥ " + activity.amount);
        activity.cueView.setText(activity.coupon);
        AlarmScheduler.getInstance(activity.context, "").cancel();
    }
}
