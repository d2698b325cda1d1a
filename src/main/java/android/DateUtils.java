package android;

import java.util.Date;

public class DateUtils {

    /**
     * Compares the two dates written with the pattern (a pattern from year down to second sorts by time).
     */
    public static int compare(Date first, Date second, String pattern) {
        return ay.a(first, pattern).compareTo(ay.a(second, pattern));
    }

    public static String format(Date date, String pattern) {
        return ay.a(date, pattern);
    }
}
