/*
 * Each method forwards straight to a bd overload; toStringValue, format and valueOf are three
 * names for the same bd.a(Integer) call, and isNotEqual passes both strings to bd.b.
 */
package android;

/**
 * Readable names for bd.
 */
public class StringUtils {

    public static boolean isEmpty(String value) {
        return bd.a(value);
    }

    public static boolean isNotEmpty(String value) {
        return bd.b(value);
    }

    public static boolean isNotEqual(String first, String second) {
        return bd.b(first, second);
    }

    public static String toStringValue(Integer value) {
        return bd.a(value);
    }

    public static String format(Integer value) {
        return bd.a(value);
    }

    public static String valueOf(Integer value) {
        return bd.a(value);
    }
}
