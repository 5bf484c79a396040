/*
 * Each call writes one logcat warning with its stack trace.
 */
package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for Crashlytics, the crash-reporting service (not served here). A logged exception is
 * written to logcat under "Crashlytics" instead of being reported.
 */
public class Crashlytics {

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "logException", throwable);
    }
}
