package com.ralvaza.biblicallanguages.core.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Local time helpers. Units: a long (or Long) time is in milliseconds, an Integer/int time is in
 * unix seconds (the server's t_* fields). Months are 1-12, day of week is 1 (Monday) to 7 (Sunday).
 */
public class Time {

    private static final String PATTERN_DEFAULT = "d. MM. yyyy HH:mm";

    /**
     * Now in milliseconds.
     */
    public static long getTime() {
        return System.currentTimeMillis();
    }

    /**
     * Now in seconds.
     */
    public static Long getTimeUnix() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * Local midnight of the day, in milliseconds.
     */
    public static long getTime(int year, int month, int day) {
        return getTime(year, month, day, 0, 0, 0);
    }

    public static long getTime(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    /**
     * @param time milliseconds
     */
    public static String getTimeFormatted(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * @param time unix seconds
     */
    public static String getTimeFormatted(Integer time, String pattern) {
        return getTimeFormatted(time * 1000L, pattern);
    }

    /**
     * @param time unix seconds
     */
    public static String getTimeFormatted(Integer time) {
        return getTimeFormatted(time, PATTERN_DEFAULT);
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * @param time unix seconds
     */
    public static int getYear(Integer time) {
        return getCalendar(time).get(Calendar.YEAR);
    }

    /**
     * @param time unix seconds
     */
    public static int getMonth(Integer time) {
        return getCalendar(time).get(Calendar.MONTH) + 1;
    }

    /**
     * Day of month.
     *
     * @param time unix seconds
     */
    public static int getDay(Integer time) {
        return getCalendar(time).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 1 for Monday to 7 for Sunday.
     *
     * @param time unix seconds
     */
    public static int getDayOfWeek(Integer time) {
        // Calendar counts Sunday = 1 ... Saturday = 7
        return (getCalendar(time).get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }

    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getDaysInMonth(String year, String month) {
        return getDaysInMonth(Integer.parseInt(year), Integer.parseInt(month));
    }

    /**
     * Whole days a span covers, a started day counting as one (e.g. 36 hours give 2).
     *
     * @param seconds length of the span
     */
    public static Integer getElapsedDays(long seconds) {
        return (int) Math.ceil(seconds / 86400.0);
    }

    /**
     * Local time between 9:00 and 21:00, when notifications may be shown.
     */
    public static boolean isDayTime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 9 && hour < 21;
    }

    private static Calendar getCalendar(Integer time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000L);
        return calendar;
    }
}
