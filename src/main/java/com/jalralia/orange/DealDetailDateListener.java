/*
 * Handles a date picked for the deal detail list by formatting it as yyyy-MM-dd. When the result
 * differs from the current begin date, it sets a one-day range, resets paging to the first page
 * and reloads orders behind the shared loading dialog.
 */
package com.jalralia.orange;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.jalralia.orange.util.LoadingDialogHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class DealDetailDateListener implements DatePickerDialog.OnDateSetListener {

    final DealDetailActivity activity;

    DealDetailDateListener(DealDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = simpleDateFormat.format(new Date(calendar.getTimeInMillis()));
        // Picking the date that is already shown skips the reload entirely.
        if (!activity.beginDate.equals(dateStr)) {
            activity.beginDate = dateStr;
            Calendar endCalendar = Calendar.getInstance();
            try {
                endCalendar.setTime(simpleDateFormat.parse(dateStr));
                // Calendar rolls days over into the next month and year, so picking the last day
                // of a month gives the first day of the next month as the end date.
                endCalendar.add(Calendar.DATE, 1);
                activity.endDate = simpleDateFormat.format(endCalendar.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            activity.pageIndex = 1;
            LoadingDialogHelper.getInstance().showDialog(activity);
            activity.loadOrders();
        }
    }
}
