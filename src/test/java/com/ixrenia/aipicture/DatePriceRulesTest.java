/*
 * Checks what DateUtils2 and PriceFormat return for fixed inputs, using the default time zone
 * except where one assertion sets Europe/Berlin.
 */
package com.ixrenia.aipicture;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import app.misc.DateUtils2;
import app.misc.PriceFormat;

import static org.junit.Assert.assertEquals;

/** Rules of DateUtils2 (dates of the pay tips, history times, days since registration) and PriceFormat (pay item prices). */
public class DatePriceRulesTest extends AppTest {

    /**
     * Takes a month from 1 to 12 and subtracts 1, because GregorianCalendar months start at 0.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        return new GregorianCalendar(year, month - 1, day, hour, minute).getTimeInMillis();
    }

    @Test
    public void datesAndPrices() {
        assertEquals("2024-01-31 09:05", DateUtils2.formatDateMinute(at(2024, 1, 31, 9, 5)));
        assertEquals("2024年01月31日", DateUtils2.formatChineseDate(at(2024, 1, 31, 9, 5)));

        Calendar now = Calendar.getInstance();
        assertEquals(String.format("%d-%02d-%02d 23:59", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.getActualMaximum(Calendar.DAY_OF_MONTH)), DateUtils2.formatDateMinute(DateUtils2.getMonthEnd()));
        // One millisecond after getMonthEnd is already the first of the next month at 00:00, so
        // the month end is the last millisecond of the month.
        assertEquals("01 00:00", DateUtils2.formatDateMinute(DateUtils2.getMonthEnd() + 1).substring(8));
        assertEquals((now.get(Calendar.YEAR) + 1) + "年12月31日", DateUtils2.formatChineseDate(DateUtils2.getNextYearEnd()));
        assertEquals((now.get(Calendar.YEAR) + 2) + "-01-01 00:00", DateUtils2.formatDateMinute(DateUtils2.getNextYearEnd() + 1));

        // Counts calendar days, not 24-hour spans. From 22:00 to 01:00 two days later is 27 hours,
        // yet gives 2, and swapping the arguments gives the same result.
        assertEquals(2, DateUtils2.daysBetween(at(2024, 1, 31, 22, 0), at(2024, 2, 2, 1, 0)));
        assertEquals(2, DateUtils2.daysBetween(at(2024, 2, 2, 1, 0), at(2024, 1, 31, 22, 0)));
        // Two minutes across midnight still count as one day, while a whole single day gives 0.
        assertEquals(1, DateUtils2.daysBetween(at(2023, 12, 31, 23, 59), at(2024, 1, 1, 0, 1)));
        assertEquals(0, DateUtils2.daysBetween(at(2024, 3, 5, 0, 0), at(2024, 3, 5, 23, 59)));
        TimeZone zone = TimeZone.getDefault();
        try {
            // This pair spans the spring clock change, so one of its days has only 23 hours; the
            // expected answer is still 2 calendar days. The default zone is restored in finally so
            // later tests are not affected.
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
            assertEquals(2, DateUtils2.daysBetween(at(2024, 3, 30, 12, 0), at(2024, 4, 1, 0, 30)));
        } finally {
            TimeZone.setDefault(zone);
        }

        // Whole prices lose their decimals and trailing zeros are dropped; 12.345f is rounded to
        // two places, giving 12.35.
        assertEquals("30", PriceFormat.formatPriceInt(30f));
        assertEquals("9.9", PriceFormat.formatPriceInt(9.9f));
        assertEquals("0.01", PriceFormat.formatPriceInt(0.01f));
        assertEquals("68.5", PriceFormat.formatPriceInt(68.50f));
        assertEquals("12.35", PriceFormat.formatPriceInt(12.345f));
    }
}
