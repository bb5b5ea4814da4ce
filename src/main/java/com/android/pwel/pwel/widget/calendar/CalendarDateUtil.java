/*
 * Encodes dates as ints of the form (year-1)*10000 + (month-1)*100 + (day-1), so makeCode(2024, 3,
 * 15) gives 20230214, and converts them to and from Calendar objects and epoch millis. Month
 * arithmetic works on a month index of year*12 + zero-based month. codeToMillis, millisToCode and
 * todayCode all reuse one static Calendar in GMT+8, so each call overwrites the date the previous
 * call left in it.
 */
package com.android.pwel.pwel.widget.calendar;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarDateUtil {
    private static Calendar calendar;
    /**
     * yearOf, monthOf and dayOf read this as year 1970, month 1, day 1, which is also the code
     * calendarToCode(null) returns.
     */
    public static final int BASE_DATE = 19690000;

    static {
        CalendarDateUtil.calendar = CalendarDateUtil.createCalendar();
    }

    public static int addMonths(int code, int months) {
        int perYear = 10000;
        // The day field is dropped, so the result is the first of the month: 20231100 plus one
        // month gives index 2023*12 + 11 + 1 = 24288, which splits back into 20240000.
        return (((code / perYear) * 12 + (code % perYear) / 100 + months) / 12) * perYear + ((((code / perYear) * 12 + (code % perYear) / 100) + months) % 12) * 100;
    }

    public static void applyCodeToCalendar(Calendar calendar, int code) {
        if (calendar != null) {
            // Zeroing the millis first leaves MILLISECOND at 0, because the six-argument set does
            // not touch it, so the result is exact midnight in the calendar's zone.
            calendar.setTimeInMillis(0);
            calendar.set(CalendarDateUtil.yearOf(code), CalendarDateUtil.monthOf(code) - 1, CalendarDateUtil.dayOf(code), 0, 0, 0);
        }
    }

    public static int calendarToCode(Calendar calendar) {
        if (calendar == null) {
            calendar = CalendarDateUtil.createCalendar();
        }

        // Calendar.MONTH is already zero-based, so only the year and day need the minus one that
        // makeCode applies.
        return (calendar.get(Calendar.YEAR) - 1) * 10000 + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH) - 1;
    }

    public static long codeToMillis(int code) {
        CalendarDateUtil.applyCodeToCalendar(CalendarDateUtil.calendar, code);
        return CalendarDateUtil.calendar.getTimeInMillis();
    }

    public static Calendar createCalendar() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        instance.setTimeInMillis(0);
        instance.set(Calendar.HOUR, 0);
        return instance;
    }

    public static int dayOf(int code) {
        return code % 100 + 1;
    }

    public static boolean isSameMonth(int code, int otherCode) {
        boolean same = true;
        if (code / 100 != otherCode / 100) {
            same = false;
        }

        return same;
    }

    public static int makeCode(int year, int month, int day) {
        return (year - 1) * 10000 + (month - 1) * 100 + day - 1;
    }

    public static int millisToCode(long millis) {
        CalendarDateUtil.calendar.setTimeInMillis(millis);
        return CalendarDateUtil.calendarToCode(CalendarDateUtil.calendar);
    }

    public static int monthOf(int code) {
        return code % 10000 / 100 + 1;
    }

    public static int monthStartCode(int code) {
        return code / 100 * 100;
    }

    public static int monthsBetween(int code, int otherCode) {
        int perYear = 10000;
        return (code / perYear) * 12 + (code % perYear) / 100 - ((otherCode / perYear) * 12 + (otherCode % perYear) / 100);
    }

    public static int todayCode() {
        CalendarDateUtil.calendar.setTime(new Date());
        return CalendarDateUtil.calendarToCode(CalendarDateUtil.calendar);
    }

    public static int yearOf(int code) {
        return code / 10000 + 1;
    }
}
