/*
 * Cancels an unpaid order from NoPayActivity's list and checks the result both in memory and after
 * a reload. The first load counts as done once pageIndex reaches 2, and every loaded order must
 * have status "1". A cancel asks in a dialog: its dismiss button leaves the list alone, its
 * confirm button removes one order, and a pull-down refresh must not bring that order back.
 */
package com.jalralia.orange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.jalralia.orange.model.OrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NoPayActivityTest {

    @Test
    public void cancelsAnUnpaidOrderAfterTheQuestion() throws Exception {
        Api.login("shop01", "orange123");
        NoPayActivity unpaid = Robolectric.buildActivity(NoPayActivity.class).setup().get();
        Api.await(() -> unpaid.pageIndex == 2);
        int before = unpaid.orders.size();
        assertTrue(before > 0);
        for (OrderInfo order : unpaid.orders) {
            assertEquals("1", order.getStatus());
        }
        String first = unpaid.orders.get(0).getO2O_Order_Number();
        // The adapter builds the row for position 0 with no recycled view, so both cancel clicks
        // below act on the order whose number is kept in first.
        View row = unpaid.adapter.getView(0, null, unpaid.listView.getRefreshableView());

        row.findViewById(R.id.bt_cancel).performClick();
        Dialog question = ShadowDialog.getLatestDialog();
        question.findViewById(R.id.bt_dismiss).performClick();
        assertFalse(question.isShowing());
        assertEquals(before, unpaid.orders.size());

        row.findViewById(R.id.bt_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        Api.await(() -> unpaid.orders.size() == before - 1);

        unpaid.onPullDownToRefresh(unpaid.listView);
        Api.await(() -> unpaid.pageIndex == 2);
        assertEquals(before - 1, unpaid.orders.size());
        for (OrderInfo order : unpaid.orders) {
            assertFalse(first.equals(order.getO2O_Order_Number()));
        }
    }
}
