package android;

/**
 * The message of an exception, for the user.
 */
public class ErrorUtils {

    public static String getMessage(Exception exception) {
        return exception.getMessage();
    }

    public static String getErrorMessage(Exception exception) {
        return getMessage(exception);
    }
}
