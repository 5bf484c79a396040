/*
 * Holds one plug-in manager bound to the application context. init records the app's package name
 * in FacebookAdCache, whose file paths are built from it, and logs the start through the shared
 * eventLogger.
 */
package com.welvelio.adsplugin.ads;

import android.content.Context;

import com.welvelio.adsplugin.ads.cache.FacebookAdCache;
import com.welvelio.adsplugin.ads.log.EventLogger;

/**
 * The plug-in's start. The app assigns eventLogger before calling init.
 */
public class AdsManager {
    public static EventLogger eventLogger;

    private static AdsManager instance;

    private final Context context;

    private AdsManager(Context context) {
        this.context = context;
    }

    public static synchronized AdsManager getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton does not hold an activity;
            // the first caller's context is the one used.
            instance = new AdsManager(context.getApplicationContext());
        }
        return instance;
    }

    public void init() {
        FacebookAdCache.packageName = context.getPackageName();
        // If eventLogger is still null, this line throws a NullPointerException after packageName
        // has already been set.
        eventLogger.log("AdsManager", "init", FacebookAdCache.packageName);
    }
}
