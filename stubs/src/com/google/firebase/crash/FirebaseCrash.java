/*
 * Stand-in for Firebase Crash Reporting, which can't be hosted here: it logs the throwable it is
 * given with android.util.Log instead of sending it.
 */
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {

    public static void report(Throwable throwable) {
        Log.e("FirebaseCrash", "report", throwable);
    }
}
