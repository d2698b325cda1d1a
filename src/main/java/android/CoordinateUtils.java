package android;

public class CoordinateUtils {

    /**
     * A latitude or longitude given as text, in decimal degrees.
     */
    public static double parseCoordinate(String value) {
        return Double.parseDouble(value);
    }
}
