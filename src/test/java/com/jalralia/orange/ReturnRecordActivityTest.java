/*
 * Checks ReturnRecordActivity's payout list: paging by pull-up, resetting by pull-down, and
 * filtering to one day picked in its DatePickerDialog. The order and return totals in the header
 * are checked after the first load and again after the filter. pageIndex is read as the number of
 * the next page to load, so it is 2 after the first page and 3 after the second.
 */
package com.jalralia.orange;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReturnRecordActivityTest {

    /** Picks a day in the calendar that the screen's date button opens. */
    static void pickDay(View dateButton, int year, int month, int day) throws Exception {
        dateButton.performClick();
        Api.await(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 10 with day 30 is 30 November.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void pagesPayoutsAndFiltersOneDay() throws Exception {
        Api.login("shop01", "orange123");
        ReturnRecordActivity payouts = Robolectric.buildActivity(ReturnRecordActivity.class).setup().get();
        View root = payouts.getWindow().getDecorView();
        Api.await(() -> payouts.pageIndex == 2);
        assertEquals(20, payouts.records.size());
        assertEquals("¥1906.85", Api.text(root, R.id.tv_order_total));
        assertEquals("¥1895.41", Api.text(root, R.id.tv_return_total));

        payouts.onPullUpToRefresh(payouts.listView);
        Api.await(() -> payouts.pageIndex == 3);
        assertEquals(22, payouts.records.size());
        assertEquals(22, payouts.adapter.getCount());

        payouts.onPullDownToRefresh(payouts.listView);
        Api.await(() -> payouts.pageIndex == 2);
        assertEquals(20, payouts.records.size());

        pickDay(root.findViewById(R.id.iv_date), 2026, 10, 30);
        Api.await(() -> payouts.records.size() == 6);
        // Picking 30 November sets endDate to the following day, 2026-12-01, and six payouts fall
        // on that one day.
        assertEquals("2026-12-01", payouts.endDate);
        assertEquals("¥710.55", Api.text(root, R.id.tv_order_total));
        assertEquals("¥706.28", Api.text(root, R.id.tv_return_total));
    }
}
