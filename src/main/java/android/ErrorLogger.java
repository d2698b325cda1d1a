/*
 * Logs the throwable's full stack trace at error level through an.a, under an's fixed tag.
 */
package android;

public class ErrorLogger {

    public static void log(Throwable throwable) {
        an.a(throwable);
    }
}
