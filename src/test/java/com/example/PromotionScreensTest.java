/*
 * Checks the promotion screens against a shadow package manager. Packages, launcher activities and
 * a store handler are registered by hand. A button click must then open the installed app, the
 * store or the web page, each started with FLAG_ACTIVITY_NEW_TASK and logged under the
 * DebugFireBase tag.
 */
package com.example;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import korea.flash.light.flashlight.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromotionScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager packages = shadowOf(app.getPackageManager());

    private void install(String packageName) {
        // Only the package name is set. The application has no icon resource, so loadInstalledApps
        // leaves its icon null.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        packages.installPackage(info);
    }

    private void installLauncher(String packageName) {
        install(packageName);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        // A MAIN/LAUNCHER activity is what lets getLaunchIntentForPackage return an intent.
        // install alone leaves launchApp with nothing to start.
        packages.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, filter);
    }

    private void installStoreApp() {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store.app";
        store.activityInfo.name = "store.app.Details";
        // Only this exact market link resolves, so only the battery app's store page can open in a
        // store app. Other packages' market links have no handler, as the antivirus test relies
        // on.
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=com.tools.dbattery")), store);
    }

    private Intent started() {
        // Takes the next started intent off the queue, so consecutive calls see successive starts;
        // a null result fails here.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent;
    }

    private static String lastEvent() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DebugFireBase");
        // An empty log makes the index -1 and throws IndexOutOfBoundsException.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void cleanScreenOpensTheInstalledAppAndShowsAppIcons() throws Exception {
        // Waiting first stops the start-up load from finishing later and overwriting the list set
        // below.
        FlashLightAppTest.awaitAppList();
        installLauncher("com.tools.dsuperclean");
        FlashLightApp.appList = AppRepository.loadInstalledApps(app);
        CleanActivity activity = Robolectric.buildActivity(CleanActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gv_view);

        // This app and the installed one; neither has an icon of its own here.
        assertEquals(2, grid.getAdapter().getCount());
        ImageView icon = (ImageView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_item);
        // The item at position 1 has no icon, so the cell shows R.mipmap.ic_launcher instead.
        assertEquals(R.mipmap.ic_launcher, shadowOf(icon.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.btn_app_clean).performClick();
        // The click can launch the package because installLauncher gave it a launcher activity.
        assertEquals("com.tools.dsuperclean", started().getComponent().getPackageName());
        assertEquals("手电筒4=应用_互推,S清理_打开", lastEvent());
    }

    @Test
    public void cleanScreenReloadsAnEmptyOrNotYetLoadedAppList() throws Exception {
        FlashLightAppTest.awaitAppList();
        for (ArrayList<AppInfo> list : Arrays.asList(new ArrayList<AppInfo>(), null)) {
            FlashLightApp.appList = list;
            CleanActivity activity = Robolectric.buildActivity(CleanActivity.class).setup().get();
            GridView grid = (GridView) activity.findViewById(R.id.gv_view);

            // Polls up to 500 times at 10 ms each, about 5 s, idling the main looper every time so
            // that a result posted from the reload can set the adapter.
            for (int i = 0; i < 500 && grid.getAdapter() == null; i++) {
                Thread.sleep(10);
                shadowOf(getMainLooper()).idle();
            }
            // Only this app is installed, so the reloaded list has one entry, whether the list was
            // empty or null.
            assertEquals(1, grid.getAdapter().getCount());
        }
    }

    @Test
    public void batteryImageOpensTheStoreWhenTheAppIsMissing() {
        installStoreApp();
        BatteryActivity activity = Robolectric.buildActivity(BatteryActivity.class).setup().get();

        activity.findViewById(R.id.img_battery).performClick();
        assertEquals("market://details?id=com.tools.dbattery", started().getDataString());
        // Null here shows that the click started exactly one activity, the store page, and not the
        // web page as well.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("手电筒4=应用_互推,S电池_google", lastEvent());
    }

    @Test
    public void antivirusButtonOpensTheWebPageWithoutAStoreApp() {
        AntivirusActivity activity = Robolectric.buildActivity(AntivirusActivity.class).setup().get();

        activity.findViewById(R.id.btn_app_anti).performClick();
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // No handler exists for com.tools.dclean's market link, so the web link is started
        // instead.
        assertEquals("https://play.google.com/store/apps/details?id=com.tools.dclean", intent.getDataString());
        assertEquals("手电筒4=应用_互推,S杀毒_google", lastEvent());
    }
}
