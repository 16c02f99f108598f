/*
 * Checks that MainActivity's tab buttons and its ViewPager stay in step in both directions: a tab
 * click moves the pager, and a pager move selects the matching tab and clears the one selected
 * before.
 */
package com.jalralia.orange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsAndPagesFollowEachOther() throws Exception {
        MainActivity main = Api.login("shop01", "orange123");
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tab_code).isSelected());

        main.findViewById(R.id.tab_center).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tab_center).isSelected());
        assertFalse(main.findViewById(R.id.tab_code).isSelected());

        // Driving the pager from code rather than from a tab checks the other direction: page 2
        // must select tab_more and clear tab_center.
        pager.setCurrentItem(2);
        assertTrue(main.findViewById(R.id.tab_more).isSelected());
        assertFalse(main.findViewById(R.id.tab_center).isSelected());
    }
}
