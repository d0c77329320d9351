package com.taldavo.sdk.entity;

import com.google.gson.annotations.Expose;

import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;

/**
 * A calendar day with no time of day or time zone; the month runs from 1 to 12.
 */
public class SDKLocalDate {

    @Expose
    private final int year;
    @Expose
    private final int month;
    @Expose
    private final int day;

    public SDKLocalDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * The day that the given instant falls on in the given time zone.
     */
    public static SDKLocalDate valueOf(long millis, TimeZone timeZone) {
        final Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(millis);
        return new SDKLocalDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SDKLocalDate && ((SDKLocalDate) obj).year == year && ((SDKLocalDate) obj).month == month
                && ((SDKLocalDate) obj).day == day;
    }

    @Override
    public int hashCode() {
        return Objects.hash(year, month, day);
    }
}
