/*
 * Tests the first page of the main screen after login. For shop01 it shows the merchant name and
 * card number, loads the logo, and rejects a scan when both amount fields are empty. Otherwise the
 * scan opens QRCodeReadActivity with Amount and Coupon extras. For shop02 the amount field ends up
 * disabled with the input_money_not hint.
 */
package com.jalralia.orange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodeFragmentTest {

    @Test
    public void showsMerchantAndOpensScannerWithAmounts() throws Exception {
        MainActivity main = Api.login("shop01", "orange123");
        View root = main.getWindow().getDecorView();
        assertEquals("橙子测试商户", Api.text(root, R.id.txt_name));
        assertEquals("6222020200112233", Api.text(root, R.id.txt_tel));
        ImageView logo = (ImageView) main.findViewById(R.id.img_log);
        // The logo is fetched over the network, so the drawable appears only later.
        Api.await(() -> logo.getDrawable() != null);

        main.findViewById(R.id.bt_scan).performClick();
        Api.awaitToast("现金券和现金至少要填写一个！");
        // When the check fails, no screen is started.
        assertNull(shadowOf(main).getNextStartedActivity());

        Api.type(root, R.id.ed_rmb, "20");
        main.findViewById(R.id.bt_scan).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(QRCodeReadActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("20", intent.getStringExtra("Amount"));
        // An empty coupon field is sent as "0".
        assertEquals("0", intent.getStringExtra("Coupon"));
        assertTrue(main.findViewById(R.id.ed_rmb).isEnabled());
    }

    @Test
    public void merchantWithoutBankMayNotEnterAmount() throws Exception {
        MainActivity main = Api.login("shop02", "orange456");
        EditText amount = (EditText) main.findViewById(R.id.ed_rmb);
        // The field is disabled only after the server's answer arrives, so this waits for it.
        Api.await(() -> !amount.isEnabled());
        assertEquals(main.getString(R.string.input_money_not), amount.getHint().toString());
        assertFalse(amount.isEnabled());
    }
}
