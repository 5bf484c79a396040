/*
 * Writes each event to the Android debug log under one tag, formatted as name=key, name=key,value
 * or name=value depending on the overload.
 */
package com.welvelio.adsplugin.ads.log;

import android.util.Log;

public class FirebaseDebugLogger extends EventLogger {

    @Override
    public void log(String eventName, String key) {
        Log.d("DebugFireBase", eventName + "=" + key);
    }

    @Override
    public void log(String eventName, String key, String value) {
        Log.d("DebugFireBase", eventName + "=" + key + "," + value);
    }

    @Override
    public void log(String eventName, String key, long value) {
        Log.d("DebugFireBase", eventName + "=" + key + "," + value);
    }

    @Override
    public void log(String eventName, long value) {
        Log.d("DebugFireBase", eventName + "=" + value);
    }
}
