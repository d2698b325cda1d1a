/*
 * Another route to ErrorUtils.getMessage, which returns the exception's getMessage() as it is.
 */
package android;

public class ErrorMessages {

    public static String getMessage(Exception exception) {
        return ErrorUtils.getMessage(exception);
    }
}
