/*
 * Logs in and switches the main screen's ViewPager to its second page. It then checks that each of
 * three rows there starts its matching screen: payout records, deal details and unpaid orders.
 */
package com.jalralia.orange;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CenterFragmentTest {

    @Test
    public void opensPayoutsDealsAndUnpaidOrders() throws Exception {
        MainActivity main = Api.login("shop01", "orange123");
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        int[] rows = {R.id.rl_s, R.id.rl_f, R.id.rl_n};
        Class<?>[] screens = {ReturnRecordActivity.class, DealDetailActivity.class, NoPayActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop step sees only
            // the start caused by its own click.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
