/*
 * Holds one day's count in a statistics series, with day, month and year fields filled from the
 * response, and builds zero-padded text keys for it.
 */
package com.ralvaza.biblicallanguages.model.statistics;

public class StatisticsItemDay {

    public Integer day;

    public Integer month;

    public Integer year;

    public Integer count;

    public Integer getDay() {
        return day;
    }

    public Integer getMonth() {
        return month;
    }

    public Integer getYear() {
        return year;
    }

    public Integer getCount() {
        return count;
    }

    /**
     * Month and year are added only when non-null. For example, day 5 and month 3 with no year
     * give "05-03", and day 5 alone gives "05".
     */
    public String getIdentifier() {
        return String.format("%02d", getDay()) +
                (getMonth() != null ? "-" + String.format("%02d", getMonth()) : "") +
                (getYear() != null ? "-" + String.format("%02d", getYear()) : "");
    }

    /**
     * The month key leaves the day out: month 3 with no year gives "03".
     */
    public String getIdentifierMonth() {
        return String.format("%02d", getMonth()) +
                (getYear() != null ? "-" + String.format("%02d", getYear()) : "");
    }

}
