/*
 * Writes to Logcat at error or debug level under one fixed tag, except in the two-argument
 * overload; a throwable is logged as its whole stack trace from az.a.
 */
package android;

import android.util.Log;

/**
 * Logger.
 */
public class an {

    private static final String TAG = "CEABS";

    public static void a(String msg) {
        Log.e(TAG, msg);
    }

    public static void b(String msg) {
        Log.d(TAG, msg);
    }

    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void a(Throwable throwable) {
        Log.e(TAG, az.a(throwable));
    }
}
