/*
 * Captures printStackTrace output in a StringWriter so that a stack trace, with its causes, can be
 * logged as one string.
 */
package android;

import java.io.PrintWriter;
import java.io.StringWriter;

public class az {

    /**
     * The throwable's stack trace as text.
     */
    public static String a(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
