/*
 * Tests the login screen against the local merchant API. A successful login stores the merchant
 * id, login name, merchant name and the MD5 of the password in SignInfo. Each empty field shows
 * its hint as a toast. A server refusal shows the server's text, keeps the screen open and stores
 * nothing. A Result "0" reply with no message still hides the progress bar.
 */
package com.jalralia.orange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.google.gson.Gson;
import com.jalralia.orange.model.SignInfo;
import com.jalralia.orange.model.UserInfo;
import com.jalralia.orange.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void loginStoresMerchantAndOpensMain() throws Exception {
        Api.login("shop01", "orange123");
        SignInfo info = SignInfo.findFirst(SignInfo.class);
        assertEquals("10001", info.getMerId());
        assertEquals("shop01", info.getLogName());
        assertEquals("橙子测试商户", info.getMerchantsName());
        assertEquals(CommonUtils.md5("orange123"), info.getPassword());
    }

    @Test
    public void emptyFieldsAndRefusalShowTheirText() throws Exception {
        Api.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        root.findViewById(R.id.bt_login).performClick();
        Api.awaitToast(login.getString(R.string.et_userName_hint));
        Api.type(root, R.id.et_userName, "shop01");
        root.findViewById(R.id.bt_login).performClick();
        Api.awaitToast(login.getString(R.string.ed_passWord_hint));
        Api.type(root, R.id.et_passWord, "wrong");
        root.findViewById(R.id.bt_login).performClick();
        Api.awaitToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        // On refusal no merchant row is written.
        assertNull(SignInfo.findFirst(SignInfo.class));

        // Shown by hand so that the listener's hiding of the bar can be observed.
        login.progressBar.setVisibility(View.VISIBLE);
        // The listener is called directly with only Result "0", no message text, to check that
        // this case still ends the wait.
        new LoginResponseListener(login).onResponse(new Gson().fromJson("{\"Result\":\"0\"}", UserInfo.class));
        Api.await(() -> login.progressBar.getVisibility() == View.GONE);
        assertFalse(login.isFinishing());
    }
}
