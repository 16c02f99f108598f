/*
 * Stand-in for the date-time picker library's date-set callback (not served), named as its callers
 * name it.
 */
package com.fourmob.datetimepicker.date;

public interface d {
    void a(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
}
