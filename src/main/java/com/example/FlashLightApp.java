/*
 * Runs when the process starts. It publishes itself in the static instance, then fills the static
 * appList on a worker thread, so the list is null until that thread finishes. It also starts a
 * background task that does no work, sets up crash reporting and the Facebook SDK, and initialises
 * the ads manager with AnalyticsTracker as its event logger.
 */
package com.example;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Build;

import com.welvelio.adsplugin.ads.AdsManager;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;

import io.fabric.sdk.android.Fabric;

public class FlashLightApp extends Application {
    public static FlashLightApp instance;

    public static boolean compatMode = true;

    /**
     * Readers such as CleanActivity must check this list for null or empty, since the loading
     * thread may not have finished yet.
     */
    public static ArrayList<AppInfo> appList;
    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        new Thread(new Runnable() {
            @Override
            public void run() {
                appList = AppRepository.loadInstalledApps(instance);
            }
        }).start();

        new PreloadTask().execute();


        Fabric.with(this, new Crashlytics());

        // compatMode stays true, except on API level 22 when the brand or device matches one of
        // three listed values, compared in lower case.
        if(Build.VERSION.SDK_INT == 22 && (Build.BRAND.toLowerCase().equals("xiaomi") || Build.DEVICE.toLowerCase().equals("a0001") || Build.DEVICE.toLowerCase().equals("mako"))){
            compatMode = false;
        }

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdsManager.eventLogger=AnalyticsTracker.getInstance(getApplicationContext());
        AdsManager.getInstance(getApplicationContext()).init();

    }

    class PreloadTask extends AsyncTask<Void, Integer, Void>{

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }
    }
}
