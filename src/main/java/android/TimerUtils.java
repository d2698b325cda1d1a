/*
 * Works like DelayUtils: it hands the listener and the delay in milliseconds to be.a, and
 * TimeUpListener adds nothing to be.a.
 */
package android;

public class TimerUtils {

    public static void schedule(TimeUpListener listener, long ms) {
        be.a(listener, ms);
    }

    public interface TimeUpListener extends be.a {
    }
}
