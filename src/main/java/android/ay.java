package android;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date utilities; days are counted in the default time zone.
 */
public class ay {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    private static long day(Date date) {
        long time = date.getTime();
        return (time + TimeZone.getDefault().getOffset(time)) / DAY;
    }

    /**
     * True when both dates fall on the same day.
     */
    public static boolean b(Date first, Date second) {
        return c(first, second) == 0;
    }

    /**
     * Days from the first date to the second: 0 the same day, -1 when the second is the day before.
     */
    public static int c(Date from, Date to) {
        return (int) (day(to) - day(from));
    }

    public static String a(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String a(Date date) {
        return a(date, "dd/MM/yyyy");
    }

    /**
     * The same wall-clock time moved from one zone to the other; null stays null.
     */
    public static Date a(Date date, TimeZone from, TimeZone to) {
        if (date == null) {
            return null;
        }
        long time = date.getTime();
        return new Date(time - from.getOffset(time) + to.getOffset(time));
    }

    /**
     * Parses "d/M/yyyy".
     */
    public static Date a(String text) {
        try {
            return a(text, "d/M/yyyy");
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Parses the text with the pattern; throws when it does not match.
     */
    public static Date a(String text, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        return format.parse(text);
    }
}
