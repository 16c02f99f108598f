/*
 * Starts SplashActivity with and without a stored login. Without one, it shows the version,
 * finishes and opens LoginActivity, and a positive answer to the dialog raised by its update
 * listener also leads to LoginActivity. After Api.login, it opens MainActivity instead.
 */
package com.jalralia.orange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void showsVersionThenOpensLoginWithoutMerchant() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(" V1.0.0", ((TextView) splash.findViewById(R.id.txt_version)).getText().toString());
        Api.await(splash::isFinishing);
        LoginActivity login = Api.next(splash, LoginActivity.class);
        assertTrue(login.findViewById(R.id.et_userName).isShown());
        assertTrue(login.findViewById(R.id.bt_login).isShown());

        splash.updateListener.onUpdateReturned(0, null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity, unlike getNextStartedActivity, leaves the intent on
        // Robolectric's queue for the check that follows.
        Api.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Api.next(splash, LoginActivity.class);
    }

    @Test
    public void opensMainForStoredMerchant() throws Exception {
        Api.login("shop01", "orange123");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Api.await(splash::isFinishing);
        Api.next(splash, MainActivity.class);
    }
}
