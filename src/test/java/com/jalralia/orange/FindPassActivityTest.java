/*
 * Tests the two-step password reset reached from the login screen's link. Step one takes the
 * account and the code requested for it. The server writes each sent code to its log as "AUTHCODE
 * <account> <code>", and the test reads the code from there. The send button is disabled during a
 * countdown that ends within 31 s. Step two takes the new password twice. The code is checked only
 * by the server at the final submit, and pressing back on step two returns to step one.
 */
package com.jalralia.orange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class FindPassActivityTest {

    private FindPassActivity open() throws Exception {
        Api.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txt_getpass).performClick();
        return Api.next(login, FindPassActivity.class);
    }

    /** Asks for a code for the account and returns the one the stand-in sent. */
    private String requestCode(FindPassActivity find, String account) throws Exception {
        View root = find.getWindow().getDecorView();
        Api.type(root, R.id.ed_yuan, account);
        // Only log text written after this point is searched, so a code sent earlier for the same
        // account can't match.
        String before = Api.log();
        root.findViewById(R.id.bt_val).performClick();
        // The button is disabled as soon as it is clicked, before any reply.
        assertFalse(root.findViewById(R.id.bt_val).isEnabled());
        Pattern code = Pattern.compile("AUTHCODE " + account + " (\\d+)");
        Api.await(() -> {
            try {
                // Api.log throws a checked exception, which a BooleanSupplier can't declare, so it
                // is wrapped.
                return code.matcher(Api.log().substring(before.length())).find();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Matcher matcher = code.matcher(Api.log().substring(before.length()));
        matcher.find();
        return matcher.group(1);
    }

    @Test
    public void resetsPasswordWithTheSentCode() throws Exception {
        FindPassActivity find = open();
        View root = find.getWindow().getDecorView();
        String code = requestCode(find, "shop02");
        Api.await(() -> Api.text(root, R.id.bt_val).endsWith("秒后可重发"));
        // Advancing the looper clock by 31 s runs the countdown to its end without waiting in real
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(root.findViewById(R.id.bt_val).isEnabled());
        assertEquals(find.getString(R.string.bt_val), Api.text(root, R.id.bt_val));

        Api.type(root, R.id.ed_val, code);
        // Step one checks only that the fields are filled in, so this moves straight to the
        // step-two title.
        root.findViewById(R.id.bt_login).performClick();
        assertEquals(find.getString(R.string.txt_find_two), Api.text(root, R.id.txt_title));
        Api.type(root, R.id.ed_new, "orange456");
        Api.type(root, R.id.ed_confirm, "orange456");
        root.findViewById(R.id.bt_login).performClick();
        Api.await(find::isFinishing);
        Api.awaitToast(find.getString(R.string.txt_find_s));
    }

    @Test
    public void checksEachStepAndRefusesAWrongCode() throws Exception {
        FindPassActivity find = open();
        View root = find.getWindow().getDecorView();
        root.findViewById(R.id.bt_login).performClick();
        Api.awaitToast("商家账号不能为空！");
        String code = requestCode(find, "shop02");
        root.findViewById(R.id.bt_login).performClick();
        Api.awaitToast("验证码不能为空！");
        // A wrong code still passes step one, because only the server checks it at the final
        // submit.
        Api.type(root, R.id.ed_val, code + "9");
        root.findViewById(R.id.bt_login).performClick();
        // The first click moves to step two. The second, with no new password, hits that step's
        // empty check.
        root.findViewById(R.id.bt_login).performClick();
        Api.awaitToast("新密码不能为空！");
        Api.type(root, R.id.ed_new, "orange000");
        Api.type(root, R.id.ed_confirm, "orange001");
        root.findViewById(R.id.bt_login).performClick();
        Api.awaitToast("二次输入的密码不一致！");
        Api.type(root, R.id.ed_confirm, "orange000");
        root.findViewById(R.id.bt_login).performClick();
        // The server refuses the code, so the screen stays open.
        Api.awaitToast("验证码错误");
        assertFalse(find.isFinishing());
        // Back from step two returns to step one instead of closing the screen.
        find.onBackPressed();
        assertEquals(find.getString(R.string.txt_find_one), Api.text(root, R.id.txt_title));
    }
}
