package android;

import java.text.NumberFormat;

public class NumberFormatUtils {

    /**
     * The number in the default locale's format; null counts as 0.
     */
    public static String format(Integer value) {
        return NumberFormat.getInstance().format(value == null ? 0 : value);
    }
}
