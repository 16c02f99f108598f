/*
 * Tests ChargeActivity opened with a scanned code, a coupon of 5 and an amount of 20. The screen
 * shows masked consumer details, submits the order, sets AppConstants.enabled and saves trade_no
 * in the "pid" preferences. It then polls through AlarmManager. The order panel appears only after
 * the consumer has paid, and at that point polling stops. Leaving the screen early also stops
 * polling and clears trade_no.
 */
package com.jalralia.orange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.View;

import com.jalralia.orange.util.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {

    private Context app;
    private ShadowAlarmManager alarms;

    @Before
    public void logIn() throws Exception {
        Api.login("shop02", "orange456");
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The flag is static and would otherwise carry over from an earlier test.
        AppConstants.enabled = false;
    }

    private ActivityController<ChargeActivity> charge(String data) {
        Intent intent = new Intent(app, ChargeActivity.class).putExtra("data", data)
                .putExtra("Coupon", "5").putExtra("Amount", "20");
        return Robolectric.buildActivity(ChargeActivity.class, intent).setup();
    }

    /**
     * The trade number of the current order, or "" when none is stored.
     */
    private String tradeNo() {
        return app.getSharedPreferences("pid", Context.MODE_PRIVATE).getString("trade_no", "");
    }

    @Test
    public void submitsOrderAndShowsItOnceTheConsumerPaid() throws Exception {
        ChargeActivity charge = charge(QRCodeReadActivityTest.CODE).get();
        View root = charge.getWindow().getDecorView();
        assertEquals("张*", Api.text(root, R.id.txt_name));
        assertEquals("139****5678", Api.text(root, R.id.txt_phone));
        assertEquals("6222000011112222", Api.text(root, R.id.txt_card));
        // The order is submitted asynchronously, and the first poll alarm is scheduled only once
        // it is accepted.
        Api.await(() -> !alarms.getScheduledAlarms().isEmpty());
        assertTrue(AppConstants.enabled);

        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        Thread.sleep(1000);
        Api.await(() -> true);
        // The consumer has not paid yet, so after this poll the order panel is still hidden.
        assertEquals(View.GONE, root.findViewById(R.id.lin_order).getVisibility());

        // Pays the order as the consumer's app would, using the trade number the screen saved.
        assertTrue(Api.pay(tradeNo(), "2001").contains("\"Result\":\"1\""));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        Api.await(() -> root.findViewById(R.id.lin_order).getVisibility() == View.VISIBLE);
        // The title is "￥ " followed by the Amount extra, and the cue shows the Coupon extra.
        assertEquals("￥ 20", Api.text(root, R.id.txt_amout_title));
        assertEquals("5", Api.text(root, R.id.txt_cue));
        // Once the order is paid, no new poll is scheduled.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void leavingTheScreenStopsThePoll() throws Exception {
        ActivityController<ChargeActivity> controller = charge(QRCodeReadActivityTest.CODE);
        Api.await(() -> !alarms.getScheduledAlarms().isEmpty());
        assertFalse(tradeNo().isEmpty());
        // Tearing the screen down cancels the pending alarm and empties the stored trade number.
        controller.pause().stop().destroy();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals("", tradeNo());
    }

    /**
     * Base64.DEFAULT ends the text with a newline, so the screen's decoding has to cope with it.
     */
    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    @Test
    public void readsBase64AndPlainCodesAndRefusesOthers() throws Exception {
        ChargeActivity base64 = charge(base64(QRCodeReadActivityTest.CODE)).get();
        assertEquals("张*", Api.text(base64.getWindow().getDecorView(), R.id.txt_name));
        Api.await(() -> AppConstants.enabled);

        AppConstants.enabled = false;
        // The text decodes fine but is not an order code: the screen stays open and the flag is
        // not set.
        ChargeActivity vcard = charge(base64("BEGIN:VCARD\nFN:张三\nEND:VCARD")).get();
        assertFalse(vcard.isFinishing());
        assertFalse(AppConstants.enabled);

        // Reset again, because the Base64 case above set the flag.
        AppConstants.enabled = false;
        // Masking keeps the first 3 and last 4 digits of an 11-digit number (13912345678 becomes
        // 139****5678). A 5-digit number shows as "", but the order is still submitted.
        ChargeActivity shortPhone = charge(QRCodeReadActivityTest.CODE.replace("13912345678", "12345")).get();
        assertEquals("", Api.text(shortPhone.getWindow().getDecorView(), R.id.txt_phone));
        Api.await(() -> AppConstants.enabled);

        // Text that is not an order code gets a toast and the screen finishes.
        ChargeActivity illegal = charge("https://shop.example/other").get();
        Api.awaitToast("非法二维码！");
        assertTrue(illegal.isFinishing());
    }
}
