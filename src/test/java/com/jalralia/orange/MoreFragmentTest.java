/*
 * Drives the third page of MainActivity, reached by setting its ViewPager to index 2. Two rows
 * there start the password screen and the message screen. The logout button asks a question first:
 * the negative answer keeps the stored SignInfo and the activity, while the positive one deletes
 * it, finishes the activity and leads to LoginActivity.
 */
package com.jalralia.orange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;

import com.jalralia.orange.model.SignInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    @Test
    public void opensSettingsAndLogsOutAfterTheQuestion() throws Exception {
        MainActivity main = Api.login("shop01", "orange123");
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        main.findViewById(R.id.rl_change_pass).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each assertion sees
        // only the start caused by the click just before it.
        assertEquals(ChangPassActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.rl_send_message).performClick();
        assertEquals(SendMessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.bt_logout).performClick();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Api.await(() -> !question.isShowing());
        // The stored SignInfo row is what the positive answer removes, so it must survive the
        // negative one.
        assertNotNull(SignInfo.findFirst(SignInfo.class));
        assertFalse(main.isFinishing());

        main.findViewById(R.id.bt_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Api.await(main::isFinishing);
        assertNull(SignInfo.findFirst(SignInfo.class));
        Api.next(main, LoginActivity.class);
    }
}
