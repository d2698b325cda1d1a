/*
 * Readable wrapper over ba.a, so isEmpty is true for a null list as well as an empty one.
 */
package android;

import java.util.List;

public class CollectionUtils {

    public static boolean isEmpty(List<?> list) {
        return ba.a(list);
    }
}
