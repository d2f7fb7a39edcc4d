package com.ralvaza.biblicallanguages.core.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeTest {

    @Test
    public void integerIsSecondsAndLongIsMilliseconds() {
        // Server fields (Integer seconds) and Time.getTime() values (long ms) name the same day.
        assertEquals(Time.getTimeFormatted(1700000000L * 1000L, "dd-MM-yyyy HH:mm"),
                Time.getTimeFormatted(Integer.valueOf(1700000000), "dd-MM-yyyy HH:mm"));
    }

    @Test
    public void dayStartUsesOneBasedMonthsAndMatchesStatisticsKeys() {
        // StatisticsItemDay keys are "dd-MM-yyyy" built from its 1-based day, month and year.
        assertEquals("29-02-2024 00:00", Time.getTimeFormatted(Time.getTime(2024, 2, 29), "dd-MM-yyyy HH:mm"));
        assertEquals(29, Time.getDaysInMonth(Time.getTimeFormatted(Time.getTime(2024, 2, 1), "yyyy"), "02"));
    }

    @Test
    public void calendarWeekRunsFromMondayToSunday() {
        // 1 January 2024 was a Monday; the challenge calendar steps in seconds.
        int monday = (int) (Time.getTime(2024, 1, 1) / 1000);
        assertEquals(1, Time.getDayOfWeek(monday));
        assertEquals(7, Time.getDayOfWeek(monday + 6 * 86400));
        assertEquals(7, Time.getDay(monday + 6 * 86400));
    }
}
