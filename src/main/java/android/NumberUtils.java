/*
 * Unboxes a nullable Double with 0.0 as the fallback, so callers can do arithmetic without
 * checking for null.
 */
package android;

public class NumberUtils {

    /**
     * Null becomes 0.
     */
    public static Double toDouble(Double value) {
        return value == null ? 0.0 : value;
    }
}
