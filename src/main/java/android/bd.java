package android;

/**
 * String utilities.
 */
public class bd {

    /**
     * The number as text; null for null.
     */
    public static String a(Integer value) {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * True for null or "".
     */
    public static boolean a(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean b(String value) {
        return !a(value);
    }

    /**
     * True when the two differ (null equals only null).
     */
    public static boolean b(String first, String second) {
        return first == null ? second != null : !first.equals(second);
    }
}
