/*
 * Checks SendMessageActivity's mobile-number check and send. Ten digits are refused with a toast
 * while the button stays enabled. An eleven-character entry with a letter disables the button,
 * then enables it again without closing the screen. Eleven digits close the screen and log the SMS
 * line.
 */
package com.jalralia.orange;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendMessageActivityTest {

    @Test
    public void checksMobileAndSendsTheMessage() throws Exception {
        Api.login("shop01", "orange123");
        SendMessageActivity send = Robolectric.buildActivity(SendMessageActivity.class).setup().get();
        View root = send.getWindow().getDecorView();
        View button = root.findViewById(R.id.bt_login);
        Api.type(root, R.id.ed_number, "1391234567");
        button.performClick();
        Api.awaitToast("消费者手机号不合法！");
        assertTrue(button.isEnabled());

        Api.type(root, R.id.ed_number, "1391234567x");
        button.performClick();
        assertFalse(button.isEnabled());
        Api.await(button::isEnabled);
        assertFalse(send.isFinishing());

        Api.type(root, R.id.ed_number, "13912345678");
        button.performClick();
        Api.await(send::isFinishing);
        assertTrue(Api.log().contains("SMS 13912345678"));
    }
}
