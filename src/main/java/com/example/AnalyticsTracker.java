/*
 * Keeps one shared event logger for the app. sendEvent passes category, action and label straight
 * to the inherited log, which the tests read back under the DebugFireBase tag as
 * category=action,label.
 */
package com.example;

import android.content.Context;

import com.welvelio.adsplugin.ads.log.FirebaseDebugLogger;

/**
 * The app's event logger. It is also the plug-in's logger (AdsManager.eventLogger), so the app's
 * and the plug-in's events are recorded the same way.
 */
public class AnalyticsTracker extends FirebaseDebugLogger {
    private static AnalyticsTracker instance;

    /**
     * Creates the single instance lazily; synchronized so that two first callers cannot create two
     * loggers.
     */
    public static synchronized AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public void sendEvent(String category, String action, String label) {
        log(category, action, label);
    }
}
