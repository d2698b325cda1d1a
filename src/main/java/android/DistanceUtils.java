package android;

public class DistanceUtils {

    /**
     * The distance as a Double; null stays null.
     */
    public static Double toNumber(Integer value) {
        return value == null ? null : value.doubleValue();
    }
}
