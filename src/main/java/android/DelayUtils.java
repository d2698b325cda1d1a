/*
 * Hands the listener and the delay in milliseconds to be.a; OnTimeIsUpListener declares nothing
 * beyond be.a.
 */
package android;

public class DelayUtils {

    public static void runDelayed(OnTimeIsUpListener listener, long ms) {
        be.a(listener, ms);
    }

    public interface OnTimeIsUpListener extends be.a {
    }
}
