/*
 * One process-wide instance, built by the first call to a and kept afterwards, holds the
 * application context; p stays false until setInterstitialReady(true), and q clears it.
 */
package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the plug-in's ad-network side, an ad service that is not rebuilt here. Load
 * requests have nothing to load, so no interstitial is ready unless a test sets one with
 * setInterstitialReady; the banner is an empty view.
 */
public class a_2 {
    private static a_2 instance;

    private final Context context;
    private final Settings settings = new Settings();
    private boolean interstitialReady = false;

    private a_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2(context);
        }
        return instance;
    }

    public Settings b() {
        return settings;
    }

    /** A new empty banner view on each call. */
    public View n() {
        return new FrameLayout(context);
    }

    /** Whether an interstitial is ready to show. */
    public boolean p() {
        return interstitialReady;
    }

    /** Shows the ready interstitial, which is then used up. */
    public void q() {
        interstitialReady = false;
    }

    public void r() {
    }

    public void s() {
    }

    /** Requests the next interstitial. */
    public void t() {
    }

    /** For tests only: marks an interstitial as loaded. */
    public void setInterstitialReady(boolean ready) {
        interstitialReady = ready;
    }

    public static class Settings {
        public Splash m = new Splash();
    }

    public static class Splash {
        /** How long the splash waits for an interstitial, in milliseconds. */
        public long m = 3000;
    }
}
