/*
 * with returns one shared instance, built on its first call.
 */
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric, the crash-reporting service's start-up (not served here). It starts
 * nothing: the kits it is handed are not used.
 */
public class Fabric {
    private static Fabric instance;

    public static synchronized Fabric with(Context context, Object... kits) {
        if (instance == null) {
            instance = new Fabric();
        }
        return instance;
    }
}
