/*
 * Null-tolerant list checks plus a copy of a list into an array; b is the exact negation of a, so
 * a null list counts as empty.
 */
package android;

import java.util.List;

/**
 * Collection utilities.
 */
public class ba {

    /**
     * True for null or empty.
     */
    public static boolean a(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean b(List<?> list) {
        return !a(list);
    }

    public static String[] d(List<String> list) {
        // A zero-length array lets toArray allocate one of the right size; unlike a and b, this
        // throws on a null list.
        return list.toArray(new String[0]);
    }
}
