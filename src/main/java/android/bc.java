package android;

/**
 * Number utilities.
 */
public class bc {

    /**
     * Null-safe equality.
     */
    public static boolean a(Integer first, Integer second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Rounded to the nearest whole number.
     */
    public static long a(Double value) {
        return Math.round(value);
    }
}
