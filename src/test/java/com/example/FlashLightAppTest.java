/*
 * Checks what application start-up leaves behind: the application instance, an initialized
 * Facebook SDK, the tracker handed to AdsManager, the package name given to the cache, the init
 * log line, and the app list loaded in the background.
 */
package com.example;

import com.facebook.FacebookSdk;
import com.welvelio.adsplugin.ads.AdsManager;
import com.welvelio.adsplugin.ads.cache.FacebookAdCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FlashLightAppTest {

    /** Lets the start's background load of the installed apps finish. */
    static void awaitAppList() throws InterruptedException {
        // A fixed 500 ms wait, not a signal, so a slower load fails the not-null check.
        // PromotionScreensTest reuses it before replacing the list.
        Thread.sleep(500);
        assertNotNull(FlashLightApp.appList);
    }

    @Test
    public void startHandsTheLoggerToThePlugInAndStartsIt() throws Exception {
        FlashLightApp app = (FlashLightApp) RuntimeEnvironment.getApplication();

        assertSame(app, FlashLightApp.instance);
        assertTrue(FacebookSdk.isInitialized());
        assertSame(AnalyticsTracker.getInstance(app), AdsManager.eventLogger);
        assertEquals("korea.flash.light.flashlight", FacebookAdCache.packageName);
        // Index 0 requires the init event to be the first message logged under this tag since
        // start-up.
        assertEquals("AdsManager=init,korea.flash.light.flashlight", ShadowLog.getLogsForTag("DebugFireBase").get(0).msg);
        awaitAppList();
        // The app itself is installed and is not a system app.
        assertEquals(1, FlashLightApp.appList.size());
    }
}
