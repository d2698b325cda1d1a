/*
 * Both methods return the same value, ErrorUtils.getMessage, which is the exception's own message
 * and can be null.
 */
package android;

public class ErrorMessageUtils {

    public static String getMessage(Exception exception) {
        return ErrorUtils.getMessage(exception);
    }

    public static String getErrorMessage(Exception exception) {
        return ErrorUtils.getMessage(exception);
    }
}
