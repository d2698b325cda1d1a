/*
 * isEmpty is true for a null or empty list; isNotEmpty and notEmpty are the same negation of it,
 * so for both a null list counts as empty.
 */
package android;

import java.util.List;

/**
 * Readable names for ba.
 */
public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return ba.a(list);
    }

    public static boolean isNotEmpty(List<?> list) {
        return ba.b(list);
    }

    public static boolean notEmpty(List<?> list) {
        return ba.b(list);
    }
}
