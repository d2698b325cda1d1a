/*
 * Formats a date through ay.a, which builds a new SimpleDateFormat from the pattern on each call.
 */
package android;

import java.util.Date;

public class DateFormatUtils {

    public static String format(Date date, String pattern) {
        return ay.a(date, pattern);
    }
}
