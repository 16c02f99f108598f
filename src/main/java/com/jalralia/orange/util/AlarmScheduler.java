/*
 * getInstance updates one shared instance with the caller's context and trade number.
 * startRepeating then stores that trade in preferences and schedules the poll alarm. onReceive
 * takes the trade from preferences rather than from the fields, so it works on whichever instance
 * receives the broadcast. Each poll posts a signed status request and broadcasts only on a paid
 * reply, and polling stops having effect once the stored trade is cleared.
 */
package com.jalralia.orange.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.dalrorel.commonlib.util.VolleyUtil;
import com.jalralia.orange.model.BaseReslut;
import com.jalralia.orange.model.SignInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Polls the state of a submitted trade on a repeating alarm and broadcasts order_result once the
 * consumer has paid it. The trade waits in the pid preferences, which ChargeActivity clears.
 */
public class AlarmScheduler extends BroadcastReceiver {

    private static final String ACTION_POLL = "com.jalralia.orange.POLL_ORDER";
    /**
     * 5 seconds, used both as the first delay and as the repeat interval.
     */
    private static final long INTERVAL = 5 * 1000;
    private static AlarmScheduler instance;

    private Context context;
    private String tradeNo;

    /**
     * Every call overwrites context and tradeNo, so the last caller's trade is the one scheduled.
     */
    public static synchronized AlarmScheduler getInstance(Context context, String tradeNo) {
        if (instance == null) {
            instance = new AlarmScheduler();
        }
        instance.context = context.getApplicationContext();
        instance.tradeNo = tradeNo;
        return instance;
    }

    public void startRepeating() {
        // commit writes synchronously, so the trade is stored before the first alarm can fire.
        context.getSharedPreferences("pid", Context.MODE_PRIVATE).edit().putString("trade_no", tradeNo).commit();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device. The first poll comes 5 seconds from now, then roughly every
        // 5 seconds, since repeating alarms may be batched.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + INTERVAL, INTERVAL,
                pollIntent(context));
    }

    public void cancel() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Matches the scheduled alarm because pollIntent builds an equal PendingIntent. The
        // context must already be set through getInstance.
        alarmManager.cancel(pollIntent(context));
    }

    private static PendingIntent pollIntent(Context context) {
        Intent intent = new Intent(context, AlarmScheduler.class).setAction(ACTION_POLL);
        // Same component, action and request code 0 every time, so only one poll alarm exists and
        // a new startRepeating replaces the old one.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String trade = context.getSharedPreferences("pid", Context.MODE_PRIVATE).getString("trade_no", "");
        // Once the stored trade is cleared, each alarm that still fires returns here without a
        // request.
        if (TextUtils.isEmpty(trade)) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        SignInfo info = SignInfo.findFirst(SignInfo.class);
        Map<String, String> params = new HashMap<String, String>();
        // Sends an empty MerId when no SignInfo row is stored.
        params.put("MerId", info != null ? info.getMerId() : "");
        params.put("O2O_trade_no", trade);
        VolleyUtil.getInstance(appContext).getJsonByPost("https://order-api.merchant.example/Orange/GetOrderStatus",
                BaseReslut.class, AlarmScheduler.class, CommonUtils.buildSignParams(info), params, false,
                new Response.Listener<BaseReslut>() {
                    @Override
                    public void onResponse(BaseReslut result) {
                        // Order status "0" is paid.
                        if (result != null && "1".equals(result.getResult()) && "0".equals(result.getData())) {
                            // The broadcast carries no extras; receivers of order_result decide
                            // what to do.
                            appContext.sendBroadcast(new Intent("order_result"));
                        }
                    }
                }, null, null);
    }
}
