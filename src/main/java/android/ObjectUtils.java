package android;

public class ObjectUtils {

    /**
     * The value of a Number.
     */
    public static double toDouble(Object value) {
        return ((Number) value).doubleValue();
    }
}
