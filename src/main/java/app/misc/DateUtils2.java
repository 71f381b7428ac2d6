package app.misc;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and calendar helpers; all work in the device's time zone.
 */
public class DateUtils2 {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /**
     * e.g. "2024-05-01 13:45"
     */
    public static String formatDateMinute(long time) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe and must not
        // be shared.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * e.g. "2024年05月01日"
     */
    public static String formatChineseDate(long time) {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date(time));
    }

    /**
     * Last millisecond of the current month.
     */
    public static long getMonthEnd() {
        // On day 15 of month M: day 1 of M, then day 1 of M+1 at 00:00, then one ms back gives the
        // last moment of M.
        Calendar c = startOfToday();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, 1);
        return c.getTimeInMillis() - 1;
    }

    /**
     * Last millisecond of next year (31 December of the year after this one).
     */
    public static long getNextYearEnd() {
        // In year Y this reaches 1 January of Y+2 at 00:00; one ms earlier is the last moment of
        // Y+1.
        Calendar c = startOfToday();
        c.set(Calendar.DAY_OF_YEAR, 1);
        c.add(Calendar.YEAR, 2);
        return c.getTimeInMillis() - 1;
    }

    /**
     * Number of calendar days between the two times, whichever comes first.
     */
    public static int daysBetween(long time1, long time2) {
        // Ordering the two first keeps the result at zero or above. Cutting both to midnight
        // counts calendar days: 23:00 and 01:00 the next morning give 1.
        Calendar c1 = startOfDay(Math.min(time1, time2));
        Calendar c2 = startOfDay(Math.max(time1, time2));
        // Daylight saving can make a day 23 or 25 hours long, so round instead of truncating.
        return (int) Math.round((double) (c2.getTimeInMillis() - c1.getTimeInMillis()) / DAY_MS);
    }

    private static Calendar startOfToday() {
        return startOfDay(System.currentTimeMillis());
    }

    private static Calendar startOfDay(long time) {
        // Uses the default time zone and locale, so results follow the device settings.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
