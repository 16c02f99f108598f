package com.jalralia.orange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
    }

    @Test
    public void opensMainForStoredMerchant() throws Exception {
        Api.login("shop01", "orange123");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Api.await(splash::isFinishing);
        Api.next(splash, MainActivity.class);
    }
}
