/*
 * Checks when and how the splash hands over to the flashlight screen: after its time limit without
 * an ad, at the first poll with an ad ready, even when a poll throws, and not at all once back was
 * pressed. Each check reads the started intent and the last DebugFireBase message.
 */
package com.example;

import android.content.Intent;

import com.welvelio.adsplugin.ads.a_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @After
    public void noAdReady() {
        // Both the ready flag and b().m live on the object a_2.a returns, so both are reset after
        // each test. aFailingTickStillLeavesForTheTorch sets m to null, and a new a_2.Splash is
        // put back.
        a_2.a(RuntimeEnvironment.getApplication()).setInterstitialReady(false);
        a_2.a(RuntimeEnvironment.getApplication()).b().m = new a_2.Splash();
    }

    /** One poll: the splash reads the wall clock, so a real second passes too. */
    private static void tick() throws InterruptedException {
        Thread.sleep(1000);
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    private static String lastEvent() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DebugFireBase");
        // Throws IndexOutOfBoundsException when nothing has been logged.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void withoutAnAdTheSplashLeavesAfterItsLimit() throws Exception {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The clock starts at the first tick; the limit (3000 ms) is reached at the fourth.
        for (int i = 0; i < 3; i++) {
            tick();
            assertFalse(splash.isFinishing());
        }
        tick();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FlashlightActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("广告=广告没准备好,全屏全部", lastEvent());
    }

    @Test
    public void aReadyAdLeavesAtTheFirstTick() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Set after setup, so the first poll, one looper second later, finds the ad ready and
        // leaves without waiting for the limit.
        a_2.a(RuntimeEnvironment.getApplication()).setInterstitialReady(true);
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        assertTrue(splash.isFinishing());
        assertEquals(FlashlightActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("广告=广告准备好,全屏全部", lastEvent());
    }

    @Test
    public void aFailingTickStillLeavesForTheTorch() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The ad settings are missing, so reading the limit throws.
        a_2.a(RuntimeEnvironment.getApplication()).b().m = null;
        // One looper second runs the failing poll; the splash must still finish and start
        // FlashlightActivity.
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        assertTrue(splash.isFinishing());
        assertEquals(FlashlightActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnTheSplashOpensNothing() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        controller.get().onBackPressed();
        // The splash is destroyed before the ad becomes ready and before any poll runs. The ready
        // ad and one looper second must then start nothing.
        controller.pause().stop().destroy();
        a_2.a(RuntimeEnvironment.getApplication()).setInterstitialReady(true);
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
