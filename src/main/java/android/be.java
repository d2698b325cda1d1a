package android;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;

import br.com.calbetor.viewcontroller.ProjectActivity;

/**
 * Timers: per-tag timestamps and delayed calls on the main thread.
 */
public class be {

    private static final HashMap<String, Long> times = new HashMap<>();

    /**
     * Stores the current time for the tag.
     */
    public static void a(ProjectActivity activity, String tag) {
        times.put(tag, SystemClock.uptimeMillis());
    }

    /**
     * True while fewer than ms have passed since the tag's stored time; false when none is stored.
     */
    public static boolean a(ProjectActivity activity, String tag, long ms) {
        Long time = times.get(tag);
        return time != null && SystemClock.uptimeMillis() - time < ms;
    }

    /**
     * Calls onTimeIsUp on the main thread once delayMs have passed.
     */
    public static void a(final a listener, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onTimeIsUp();
            }
        }, delayMs);
    }

    public interface a {
        void onTimeIsUp();
    }
}
