/*
 * Drives the flashlight screen under Robolectric. A device flash feature decides between the
 * camera torch and the screen light. The main looper is advanced by hand so that posted switch-on,
 * blink and SOS steps run, and the torch state is read from the camera's flash mode. Helpers give
 * the device a flash, start the screen, advance time, read the torch and played sounds, and send
 * drag gestures to the wheel area.
 */
package com.example;

import android.app.Dialog;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welvelio.adsplugin.ads.a_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import korea.flash.light.flashlight.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlashlightActivityTest {

    @After
    public void noAdReady() {
        // The ready flag is set on the object a_2.a returns for the application, so it is cleared
        // after each test; otherwise a test that sets it would leave an ad ready for the next one.
        a_2.a(RuntimeEnvironment.getApplication()).setInterstitialReady(false);
    }

    private static void giveDeviceAFlash() {
        // Must run before the activity is built. Without this feature the screen becomes the light
        // and the no-flash dialog appears.
        FeatureInfo flash = new FeatureInfo();
        flash.name = PackageManager.FEATURE_CAMERA_FLASH;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addSystemAvailableFeature(flash);
    }

    /** Starts the screen and lets the automatic switch-on (100 ms after resume) run. */
    private static FlashlightActivity start() {
        FlashlightActivity activity = Robolectric.buildActivity(FlashlightActivity.class).setup().get();
        // 200 ms covers the 100 ms delay with room to spare; idling for less would leave the
        // switch still off.
        idle(200);
        return activity;
    }

    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    private static String torch(FlashlightActivity activity) {
        // Reads the flash mode from the open camera. After pause the camera field is null, so call
        // this only while the screen is resumed.
        return activity.camera.getParameters().getFlashMode();
    }

    private static boolean played(FlashlightActivity activity, int sound) throws Exception {
        // soundPool is private, so it is read by reflection; renaming the field breaks this lookup
        // at run time with NoSuchFieldException.
        Field field = FlashlightActivity.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        return shadowOf((SoundPool) field.get(activity)).wasResourcePlayed(sound);
    }

    private static void drag(FlashlightActivity activity, float distance) {
        View area = activity.findViewById(R.id.drag_area);
        long now = SystemClock.uptimeMillis();
        // The start point keeps both ends at x of 0 or more: a drag of 50 runs from 0 to 50, and a
        // drag of -50 runs from 50 to 0.
        float start = distance > 0 ? 0 : -distance;
        area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, start, 10, 0));
        // A first MOVE at the start point comes before the real move, so the view gets a
        // zero-length move and then the full distance. All four events share one timestamp and a y
        // of 10.
        area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, start, 10, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, start + distance, 10, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, start + distance, 10, 0));
    }

    @Test
    public void switchTurnsTheCameraTorchOnAndOff() throws Exception {
        giveDeviceAFlash();
        ActivityController<FlashlightActivity> controller = Robolectric.buildActivity(FlashlightActivity.class).setup();
        idle(200);
        FlashlightActivity activity = controller.get();
        ToggleButton lightSwitch = (ToggleButton) activity.findViewById(R.id.light_switch);
        View topLight = activity.findViewById(R.id.flashlight_top_light);

        assertTrue(lightSwitch.isChecked());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch(activity));
        assertEquals(View.VISIBLE, topLight.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.screen_flash).getVisibility());
        // Switching on comes with a 15 ms vibration and the switch-on sound, and no dialog appears
        // when a flash exists.
        assertEquals(15, shadowOf(activity.vibrator).getMilliseconds());
        assertTrue(played(activity, R.raw.light_switch_on));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // Leaving the screen frees the camera; coming back lights the torch again.
        controller.pause();
        // Pausing releases the camera and clears the field, so torch() must not be called again
        // until after resume.
        assertNull(activity.camera);
        controller.resume();
        idle(200);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch(activity));

        lightSwitch.performClick();
        // 10 ms lets the click's posted work run before the torch is read.
        idle(10);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, torch(activity));
        assertEquals(View.GONE, topLight.getVisibility());
        assertTrue(played(activity, R.raw.light_switch_off));
    }

    @Test
    public void withoutAFlashTheScreenIsTheLightAndTheDialogShowsOnce() {
        FlashlightActivity activity = start();
        ToggleButton lightSwitch = (ToggleButton) activity.findViewById(R.id.light_switch);
        View screenFlash = activity.findViewById(R.id.screen_flash);

        assertEquals(View.VISIBLE, screenFlash.getVisibility());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.camera_useing), message.getText().toString());
        dialog.dismiss();

        lightSwitch.performClick();
        idle(10);
        // Without a flash, the switch toggles the screen light's visibility instead of the camera
        // torch.
        assertEquals(View.GONE, screenFlash.getVisibility());
        lightSwitch.performClick();
        idle(10);
        assertEquals(View.VISIBLE, screenFlash.getVisibility());
        // Toggling off and on again must not show the dialog a second time, so the count is still
        // 1.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void draggingTheWheelPicksBlinkModesAndSos() {
        giveDeviceAFlash();
        FlashlightActivity activity = start();
        TextView modeText = (TextView) activity.findViewById(R.id.txtmode);
        int width = activity.screenWidth;
        // The wheel starts at mode 0. In these expectations one mode step is a drag of width * 1.5
        // / 11; on an 1100 px screen that is 150 px. The eleven labels are 0 to 9 and SOS.
        assertEquals("0", modeText.getText().toString());

        // Mode 1 blinks at 1000 ms: on at once, off after 1000 ms, on again 1000 ms later.
        drag(activity, width * 1.5f / 11);
        assertEquals("1", modeText.getText().toString());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch(activity));
        idle(999);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch(activity));
        idle(1);
        // The switch to off happens exactly at 1000 ms: still on at 999, off one millisecond
        // later.
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, torch(activity));
        idle(1000);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch(activity));

        // Past the end the wheel stops at its limit, so a short drag back leaves SOS for mode 9.
        drag(activity, width * 2);
        assertEquals("SOS", modeText.getText().toString());
        drag(activity, -width * 1.5f / 11);
        assertEquals("9", modeText.getText().toString());

        // SOS: three short flashes (500 ms), then long ones (1000 ms).
        drag(activity, width);
        // Sampled every 500 ms from the drag. Torch then off, three times over, is the three 500
        // ms flashes. Torch twice is then one 1000 ms flash, and off twice is one 1000 ms gap.
        String[] expected = {"torch", "off", "torch", "off", "torch", "off", "torch", "torch", "off", "off"};
        for (String mode : expected) {
            assertEquals(mode, torch(activity));
            idle(500);
        }

        // Back to 0: steady light.
        drag(activity, -width * 2);
        assertEquals("0", modeText.getText().toString());
        // 3000 ms spans several SOS steps, so a blink timer left over from SOS would have turned
        // the torch off by then.
        idle(3000);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch(activity));
    }

    @Test
    public void soundSettingIsKeptForTheNextStart() throws Exception {
        FlashlightActivity activity = start();
        ToggleButton soundSwitch = (ToggleButton) activity.findViewById(R.id.sound_switch);
        assertTrue(soundSwitch.isChecked());
        // The change must be stored on click. The next start() builds a new activity that reads it
        // back, and with sound off no switch-on sound plays.
        soundSwitch.performClick();

        FlashlightActivity next = start();
        assertFalse(((ToggleButton) next.findViewById(R.id.sound_switch)).isChecked());
        assertFalse(played(next, R.raw.light_switch_on));
    }

    @Test
    public void appSwitchOpensCleanBatteryAntivirusInTurn() {
        FlashlightActivity activity = start();
        ImageButton appSwitch = (ImageButton) activity.findViewById(R.id.app_switch);
        Class<?>[] screens = {CleanActivity.class, BatteryActivity.class, AntivirusActivity.class, CleanActivity.class};
        int[] icons = {R.drawable.battery, R.drawable.antivirus, R.drawable.clean, R.drawable.battery};

        // Each click opens the screen matching the current icon, then shows the next icon. Clean
        // opens CleanActivity and shows battery; battery opens BatteryActivity and shows
        // antivirus; antivirus opens AntivirusActivity and shows clean. The fourth click therefore
        // wraps to CleanActivity.
        assertEquals(R.drawable.clean, shadowOf(appSwitch.getDrawable()).getCreatedFromResId());
        for (int i = 0; i < screens.length; i++) {
            appSwitch.performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals(icons[i], shadowOf(appSwitch.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void readyInterstitialIsShownAndTheBannerFillsItsPlace() {
        a_2 ads = a_2.a(RuntimeEnvironment.getApplication());
        // Set before the activity is built, so the ready ad is already seen during setup.
        ads.setInterstitialReady(true);
        ActivityController<FlashlightActivity> controller = Robolectric.buildActivity(FlashlightActivity.class).setup();

        assertFalse(ads.p());
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("DebugFireBase");
        assertEquals("进入全屏=广告准备好", events.get(events.size() - 1).msg);
        // The test expects exactly one view added to fl_ad.
        assertEquals(1, ((FrameLayout) controller.get().findViewById(R.id.fl_ad)).getChildCount());
    }
}
