/*
 * Tests the change-password screen after logging in as shop02. A successful change finishes the
 * screen with RESULT_OK and stores the MD5 of the new password in the SignInfo row. An empty
 * field, a mismatched confirmation or a wrong old password each get their own toast and leave the
 * stored hash unchanged.
 */
package com.jalralia.orange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.jalralia.orange.model.SignInfo;
import com.jalralia.orange.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangPassActivityTest {

    /**
     * Fills in the old, new and confirm fields and taps submit without waiting, so callers must
     * await the toast or the finish.
     */
    private static ChangPassActivity submit(String old, String newPwd, String confirm) {
        ChangPassActivity change = Robolectric.buildActivity(ChangPassActivity.class).setup().get();
        View root = change.getWindow().getDecorView();
        Api.type(root, R.id.ed_yuan, old);
        Api.type(root, R.id.ed_new, newPwd);
        Api.type(root, R.id.ed_confirm, confirm);
        root.findViewById(R.id.bt_login).performClick();
        return change;
    }

    /** Changes the password, and back, so that the seed merchant keeps its own. */
    @Test
    public void changesPasswordAndKeepsTheNewOne() throws Exception {
        Api.login("shop02", "orange456");
        String[][] changes = {{"orange456", "orange789"}, {"orange789", "orange456"}};
        for (String[] pair : changes) {
            ChangPassActivity change = submit(pair[0], pair[1], pair[1]);
            // The screen finishes only after the server accepts the change, so the hash is checked
            // after that.
            Api.await(change::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
            assertEquals(CommonUtils.md5(pair[1]), SignInfo.findFirst(SignInfo.class).getPassword());
        }
    }

    @Test
    public void checksTheFieldsAndShowsRefusal() throws Exception {
        Api.login("shop02", "orange456");
        // Each call leaves exactly one field empty or wrong, so each toast comes from that one
        // check.
        submit("", "a", "a");
        Api.awaitToast("原密码不能为空！");
        submit("orange456", "", "");
        Api.awaitToast("新密码不能为空！");
        submit("orange456", "a", "");
        Api.awaitToast("确认密码不能为空！");
        submit("orange456", "a", "b");
        Api.awaitToast("二次输入的密码不一致！");
        // Only the server can tell that this old password is wrong, so the screen must stay open
        // and keep the previous hash.
        ChangPassActivity refused = submit("wrong", "orange789", "orange789");
        Api.awaitToast("原密码错误");
        assertFalse(refused.isFinishing());
        assertEquals(CommonUtils.md5("orange456"), SignInfo.findFirst(SignInfo.class).getPassword());
    }
}
