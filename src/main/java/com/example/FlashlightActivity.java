/*
 * Runs a flashlight screen where a horizontal drag over a wheel picks a mode from 0 to 10 and a
 * toggle switch drives the camera torch in that mode. Mode 0 keeps the light on, modes 1 to 9
 * blink with a fixed half-period, and mode 10 blinks through strobePattern. applyMode sets
 * continuous, delay and strobe, then startLight either lights once or starts flashOnTask and
 * flashOffTask posting each other on handler. The paused flag is shared by the switch, the
 * lifecycle methods and both tasks, and stops that cycle. flashOn uses the torch only once
 * prepareCamera has set cameraReady; otherwise it shows the screenFlash view instead.
 */
package com.example;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.welvelio.adsplugin.ads.a_2;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;
import korea.flash.light.flashlight.R;

/**
 * Implements SurfaceHolder.Callback so the camera preview is restarted whenever the preview
 * surface is created or resized.
 */
public class FlashlightActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener {
    private static final String TAG = FlashlightActivity.class.getSimpleName();
    /**
     * Set at the end of onCreate and cleared by the first delayed onResume task, which checks the
     * light switch once per instance.
     */
    private Boolean pendingAutoOn = false;
    private int soundOnId = 0;
    private int soundOffId = 0;
    private SoundPool soundPool;
    private ToggleButton soundSwitch;
    // 分析
    private final String eventInApp = "InApp";
    private final String eventFacebook = "facebookRequest";
    private final String eventPlay = "AppPlayAction";
    private final String eventCamera = "CameraAction";
    // 对话框
    private Boolean multiTouch = false;
    private boolean dialogShown = false;
    // 文字
    Typeface typeface;
    // 应用
    private ImageButton appSwitch;
    /**
     * Starts at 3 so the first click computes 3 % 3 = 0 and opens CleanActivity; each click
     * through cases 0 to 2 adds one, giving the order 0, 1, 2, 0.
     */
    private int appIndex=3;
    // 参数 =============================
    // 交互
    Boolean paused = true;
    /**
     * 0 means steady light, 1 to 9 a fixed blink rate, and sosLevel the strobe pattern; only
     * levelForOffset and onCreate assign it.
     */
    Integer mode = 0;
    Boolean continuous = false;
    Boolean strobe = false;
    Boolean unusedFlag = false;
    /**
     * On and off times in ms for the SOS mode. The on and the following off phase use the same
     * entry, so the pattern gives three 500 ms flashes, three 1000 ms flashes and three 500 ms
     * flashes.
     */
    private int[] strobePattern = new int[]{500,500,500,1000,1000,1000,500,500,500};
    private int strobeIndex = 0;
    int initialMode = 1;
    int maxMode = 10;
    Context appContext;
    Vibrator vibrator ;
    // UI
    private ToggleButton lightSwitch;
    private View topLight;
    private SurfaceView surfaceView;
    private View screenFlash;
    private View adLoading;
    private WheelView wheelView;
    TextView modeText;
    /**
     * Screen width in pixels. It scales drag offsets in levelForOffset, and while it is 0 the
     * touch listener ignores input.
     */
    int screenWidth = 0;
    int offsetX = 0;
    float sensitivity = 1.0f;
    /**
     * Highest mode; levels computed from a drag are clamped to 0..sosLevel.
     */
    int sosLevel = 10;
    // 相机
    boolean cameraReady = false;
    Camera camera;
    Camera.Parameters cameraParameters;
    private SurfaceHolder surfaceHolder;
    // 控制 =============================
    // 频闪
    Integer delay;
    // 拖动
    private float lastX = -1;
    private int pointerId;
    // 开关闪光灯
    final Handler handler = new Handler();
    /**
     * Turns the light on and queues flashOffTask. Setting continuous or paused stops the blink
     * cycle the next time either task runs.
     */
    private Runnable flashOnTask = new Runnable() {
        @Override
        public void run() {
            if ( !continuous && !paused ) {
                flashOn();
                scheduleFlashOff();
            }
        }
    };
    private Runnable flashOffTask = new Runnable() {
        @Override
        public void run() {
            if ( !continuous && !paused ) {
                flashOff();
                scheduleFlashOn();
                // The index advances only after scheduleFlashOn has read it, which makes the off
                // phase last as long as the on phase before it.
                if ( strobe ) {
                    strobeIndex = (strobeIndex + 1) % strobePattern.length;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeface = Typeface.createFromAsset(getAssets(),"fonts/ERASDEMI.TTF");

        // Starting state is steady light in mode 0; the switch is unchecked, so nothing lights
        // until onResume checks it.
        mode = 0;
        delay = 100;
        continuous = true;
        strobe = false;
        paused = false;

        Log.d("tracktime", "oncreate");

        // app
        appContext = getApplicationContext();

        // fabric
        Fabric.with(this, new Crashlytics());

        // always on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // screen size
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // strobe length & height
        int strobeLength = metrics.widthPixels;
        int strobeDefaultLength = getResources().getDimensionPixelSize(R.dimen.strobe_width);
        int strobeDefaultHeight = getResources().getDimensionPixelSize(R.dimen.strobe_height);
        // Keeps the design aspect ratio at screen width. Example: design 360x120 px on a 1080 px
        // screen gives 1080 / 360 * 120 = 360 px.
        int strobeHeight = (int) (strobeLength * 1.0 / strobeDefaultLength * strobeDefaultHeight);
        Log.d("WWW", strobeLength + "/" + strobeDefaultLength + "/" + strobeHeight);

        screenWidth = strobeLength;
        offsetX = -screenWidth;
        Log.d("DEBUG", "offset " + screenWidth);

        // light up screen
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // 1f is full brightness, so the screenFlash view is as bright as the screen allows.
        layoutParams.screenBrightness = 1f;
        getWindow().setAttributes(layoutParams);

        // sound effect on switch
        soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 100);
        soundOnId = soundPool.load(this, R.raw.light_switch_on, 1);
        soundOffId = soundPool.load(this, R.raw.light_switch_off, 1);

        setContentView(R.layout.main);

        wheelView = (WheelView) findViewById(R.id.wheel_view);
        topLight = findViewById(R.id.flashlight_top_light);
        screenFlash = findViewById(R.id.screen_flash);
        adLoading = findViewById(R.id.ad_loading);

        modeText = (TextView) findViewById(R.id.txtmode);
        modeText.setTypeface(typeface);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        modeText.setText("" + mode);

        // strobe
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, strobeHeight);
        wheelView.setLayoutParams(params);
        findViewById(R.id.drag_bg).setLayoutParams(params);
        findViewById(R.id.drag_bg1).setLayoutParams(params);
        findViewById(R.id.drag_bg2).setLayoutParams(params);
        findViewById(R.id.flashlight_top_light).setLayoutParams(params);
        findViewById(R.id.wheel_view).setLayoutParams(params);

        wheelView.setInnerOffset(getResources().getDimensionPixelSize(R.dimen.strobe_inner_left), getResources().getDimensionPixelSize(R.dimen.strobe_inner_top));
        // The wheel gets the same width ratio used for strobeHeight and the screen width as its
        // limit.
        wheelView.setScale((float) (strobeLength * 1.0 / strobeDefaultLength));
        wheelView.setLimit(strobeLength);

        wheelView.invalidate();

        // Both drag areas share one listener, so they also share lastX and multiTouch.
        findViewById(R.id.drag_area).setOnTouchListener(touchListener);
        findViewById(R.id.drag_area2).setOnTouchListener(touchListener);

        lightSwitch = (ToggleButton) findViewById(R.id.light_switch);
        // Runs before the listener is attached, so it fires no callback.
        lightSwitch.setChecked(false);

        // light on confirm
        lightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    paused = false;
                    vibrator.vibrate(15);

                    topLight.setVisibility(View.VISIBLE);

                    if ( soundSwitch.isChecked() ) {
                        playSwitchSound();
                    }

                    // Posted so the camera work runs after the click has been handled.
                    // prepareCamera must come first because applyMode's startLight picks torch or
                    // screen by cameraReady.
                    buttonView.post(new Runnable() {
                        @Override
                        public void run() {
                            prepareCamera();
                            applyMode();
                        }
                    });
                } else {
                    // Setting paused ends the blink cycle at the next task run; the posted
                    // flashOff turns the light off at once.
                    paused = true;
                    vibrator.vibrate(15);
                    topLight.setVisibility(View.GONE);

                    if ( soundSwitch.isChecked() ) {
                        playSwitchSound();
                    }

                    buttonView.post(new Runnable() {
                        @Override
                        public void run() {
                            flashOff();
                        }
                    });
                }
            }
        });

        // sound effect on/off confirm
        soundSwitch = (ToggleButton) findViewById(R.id.sound_switch);
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveSoundSetting(isChecked);
            }
        });
        // The listener is already attached, so restoring the saved value also writes it back.
        soundSwitch.setChecked(getSoundSetting());

        pendingAutoOn = true;

        // huan yi huan app
        appSwitch = (ImageButton) findViewById(R.id.app_switch);
        appSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //固定三个app的顺序
                int index = appIndex % 3;
                //显示点击换一换后的app
                openApp(index);
            }
        });

        a_2.a(getApplicationContext()).t();

        if (a_2.a(getApplicationContext()).p()) {
            System.out.println("FlashlightActivity.onCreate>>>>>>>>>>>>>>>>>true");
            AnalyticsTracker.getInstance(getApplicationContext()).log("进入全屏", "广告准备好");
            a_2.a(getApplicationContext()).q();
            a_2.a(getApplicationContext()).t();

        } else {
            System.out.println("FlashlightActivity.onCreate>>>>>>>>>>>>>>>>>false");

        }
        //广告显示
        View bannerView = a_2.a(getApplicationContext()).n();
        adContainer = (FrameLayout) findViewById(R.id.fl_ad);
        adContainer.removeAllViews();
        adContainer.addView(bannerView);

    }

    private FrameLayout adContainer;

    /**
     * Checks the system feature list, not the camera itself. An empty or missing (null) list gives
     * false.
     */
    public static boolean hasFlash(final Context context) {
        final FeatureInfo[] featuresList = context.getPackageManager().getSystemAvailableFeatures();
        if (featuresList == null) return false;
        for (FeatureInfo f : featuresList) {
            if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) return true;
        }
        return false;
    }

    private AlertDialog.Builder dialogBuilder;

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public void showCameraDialog() {
        if(dialogBuilder != null) {
            return;
        }
        if (!dialogShown) {
            dialogShown = true;

            dialogBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_TRADITIONAL);
            dialogBuilder.setMessage(R.string.camera_useing);
            dialogBuilder.setTitle(R.string.dialog_title);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialogBuilder = null;

                }
            });
            dialogBuilder.show();
        }
    }

    /**
     * Divides the wheel offset by the screen width and sensitivity, caps it at 1, scales it to 11
     * steps and truncates. Example: offset 540 on a 1080 px screen gives 0.5 * 11 = 5.5, so level
     * 5; offset 1080 gives 11, which is clamped to 10. A negative offset is not capped below, but
     * abs makes it positive: -540 also gives 5, and -2160 gives 22, which is clamped to 10.
     */
    private int levelForOffset(float x) {
        if (screenWidth == 0) return 0;
        x = x / screenWidth * sensitivity;
        if (x > 1) {
            x = 1;
        }
        int limit = sosLevel + 1;  // 10 levels + sos
        int level = Math.abs((int) (x * limit));
        if (level > sosLevel) level = sosLevel;
        return level;
    }

    /**
     * 设置撩屏频率
     */
    private void applyMode() {
        // Resets strobe state first so a change out of SOS mode leaves no pattern position behind.
        strobe = false;
        strobeIndex = 0;
        continuous = false;
        if ( mode == 0 ) {
            continuous = true;
            delay = 500;
        }
        else if ( mode < sosLevel ) {
            if ( mode == 1 ) delay = 1000;
            if ( mode == 2 ) delay = 800;
            if ( mode == 3 ) delay = 600;
            if ( mode == 4 ) delay = 420;
            if ( mode == 5 ) delay = 330;
            if ( mode == 6 ) delay = 280;
            if ( mode == 7 ) delay = 200;
            if ( mode == 8 ) delay = 150;
            if ( mode == 9 ) delay = 100;
        }
        else if ( mode == sosLevel ) {
            delay = 50;
            strobe = true;
        }
        // While the switch is off, a drag only records the mode; the next switch-on applies it.
        if (lightSwitch.isChecked()) {
            startLight();
        }
    }

    private void playSwitchSound() {
        // Picks the sound by the switch's current state, so the touch listener plays the on sound
        // while the light is on.
        if ( lightSwitch.isChecked() ) {
            soundPool.play(soundOnId, 1f, 1f, 1, 0, 1f);
        } else {
            soundPool.play(soundOffId, 1f, 1f, 1, 0, 1f);
        }
    }

    private boolean prepareCamera() {
        Log.d("Function", "prepareCamera");
        // Returns at once while ready, so repeated calls from the switch and onResume do not
        // reopen the camera.
        if (cameraReady) return true;

        if ( !hasFlash(appContext)) {
            Log.e("DEBUG", "no camera");
        } else {
            if ( camera == null ) {
                try {
                    // Camera.open opens the first back-facing camera and gives null if there is
                    // none; a failure is logged and camera stays null.
                    camera = Camera.open();
                    Log.v("ObjectCode", "LedCamera:whyCamera=" + camera.hashCode());
                    Log.v("ObjectCode", "LedCamera:activityObj=" + camera.hashCode());
                } catch (Exception e) {
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }
            // The surface holder is set up only once, so the callback is not added twice.
            if ( camera != null && surfaceView == null ) {
                surfaceView = (SurfaceView) findViewById(R.id.surface_view);
                surfaceHolder = surfaceView.getHolder();
                surfaceHolder.addCallback(this);
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
            restartPreview();
        }

        // Without a flash feature or an openable camera, the dialog is shown and flashOn falls
        // back to the screen.
        if (camera == null) {
            Log.e("DEBUG", "camera not found");
            cameraReady = false;

            showCameraDialog();
            return false;
        }
        cameraReady = true;
        return true;
    }

    private void releaseCamera() {
        Log.d("Function", "releaseCamera");
        // Cleared before release so flashOn and flashOff stop touching the camera object.
        cameraReady = false;
        if ( camera != null ) {
            camera.release();
            camera = null;
        }
    }

    /**
     * 开启闪光灯
     */
    private void flashOn() {
        Log.d("Function", "flashOn");
        if (cameraReady) {
            screenFlash.setVisibility(View.GONE);

            // The preview is restarted on the holder before the torch mode is set.
            try {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            } catch (Exception e) {
                Crashlytics.logException(e);
                Log.e(TAG, "Error starting camera preview: " + e.getMessage(), e);
            }

            try {
                cameraParameters = camera.getParameters();
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(cameraParameters);
            } catch (Exception e) {
                // After the release cameraReady is false, so the retry takes the else branch and
                // lights screenFlash; it recurses only once.
                releaseCamera();
                Crashlytics.logException(e);
                Log.e(TAG, "Error mCamera.setParameters: " + e.getMessage(), e);
                // retry
                flashOn();
            }
        } else {
            screenFlash.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭闪光灯
     */
    private void flashOff() {
        Log.d("Function", "flashOff");
        // Hidden first so the screen light goes off even without a camera.
        screenFlash.setVisibility(View.GONE);
        if ( cameraReady ) {
            try {
                cameraParameters = camera.getParameters();
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(cameraParameters);
            } catch (Exception e) {
                // The retry finds cameraReady false and only hides screenFlash, so it ends after
                // one call.
                releaseCamera();
                Crashlytics.logException(e);
                Log.e(TAG, "Error mCamera.setParameters: " + e.getMessage(), e);
                // retry
                flashOff();
            }
        }
    }

    private void scheduleFlashOn() {
        // Removing first keeps at most one flashOnTask queued.
        handler.removeCallbacks(flashOnTask);
        handler.postDelayed(flashOnTask, strobe ? strobePattern[strobeIndex] : delay);
    }

    private void scheduleFlashOff() {
        // Removing first keeps at most one flashOffTask queued.
        handler.removeCallbacks(flashOffTask);
        handler.postDelayed(flashOffTask, strobe ? strobePattern[strobeIndex] : delay );
    }

    private void turnOnContinuous() {
        Log.d("Function", "continuous");
        // Lights once and queues no task; it stays on until flashOff or a mode change.
        flashOn();
    }

    private void startLight() {
        Log.d("Function", "startLight");
        if ( continuous ) {
            turnOnContinuous();
        } else {
            // Restarts the blink cycle from an on phase right away. flashOnTask clears any pending
            // flashOffTask when it reschedules.
            handler.removeCallbacks(flashOnTask);
            flashOnTask.run();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d("Function", "onDestroy");

        // Set before the release so any task that still runs stops its cycle.
        paused = true;

        soundPool.release();

        if ( lightSwitch.isChecked() ) {
        }
        releaseCamera();
    }

    @Override
    protected void onPause() {
        Log.d("Function", "onPause");
        Log.d("Ads", "onPause, set loading GONE");

        // Stops the blink cycle and frees the camera for other apps; onResume takes it back.
        paused = true;
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        paused = false;
        Log.v("OnResume","True");
        // The 100 ms delay lets the layout settle before the camera opens. The auto switch-on
        // happens only once per instance; later resumes relight a switched-on light.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                prepareCamera();


                if (pendingAutoOn) {
                    pendingAutoOn = false;

                    lightSwitch.setChecked(true);

                } else if (lightSwitch.isChecked()) {
                    applyMode();
                }
            }
        }, 100);
    }

    private void restartPreview() {
        Log.d("Function", "restartPreview");
        if ( camera != null ) {
            // A failing stopPreview is only logged, so startPreview is still attempted.
            try {
                camera.stopPreview();
            } catch (Exception e) {
                Crashlytics.logException(e);
            }

            try {
                // A missing surface is only logged; setPreviewDisplay may then throw, and that is
                // caught below.
                if (surfaceHolder.getSurface() == null) {
                    Log.d(TAG, "surface is not ready");
                }
                // start preview with new settings
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            } catch (Exception e) {
                Crashlytics.logException(e);
                Log.d(TAG, "Error starting camera preview: " + e.getMessage());
            }
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        Log.d("Function", "surfaceChanged");
        restartPreview();
    }

    public void surfaceCreated(SurfaceHolder holder) {
        Log.d("Function", "surfaceCreated");
        restartPreview();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("Function", "surfaceDestroyed");
    }

    private View.OnClickListener noOpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /*
     * 拖动选择频闪模式
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // With more than one pointer the event is ignored, and multiTouch makes the next
            // single-pointer event rebase lastX so the wheel does not jump.
            if ( event.getPointerCount() != 1 ) {
                multiTouch = true;
                Log.d ( "Debug", "multi touch detected: " + event.getPointerCount());
                return false;
            }
            float x = event.getX();
            if (screenWidth == 0) {
                return false;
            }
            // ACTION_DOWN sets multiTouch below, so the first MOVE of each gesture only rebases
            // lastX and moves the wheel by 0, and a stale lastX from an earlier gesture is never
            // used.
            if (multiTouch) {
                lastX = x;
                multiTouch = false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pointerId = event.getPointerId(0);
                    multiTouch = true;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    break;

                case MotionEvent.ACTION_MOVE:
                    float xOffset = x - lastX;
                    lastX = x;
                    wheelView.moveBy(xOffset);
                    // The mode follows the wheel's total offset, not the finger position, so a
                    // drag adds to where the wheel already stands.
                    int newMode = levelForOffset(wheelView.getOffset());
                    if ( newMode != mode ) {
                        mode = newMode;

                        applyMode();

                        if ( soundSwitch.isChecked() ) {
                            playSwitchSound();
                        }
                    }

                    // SOS is drawn at 12sp to fit; numbers are drawn at 18sp.
                    if ( mode == sosLevel ) {
                        modeText.setText("SOS");
                        modeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    } else {
                        modeText.setText(mode + "");
                        modeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    }

                    wheelView.invalidate();
                    break;

                case MotionEvent.ACTION_UP:
                    break;
            }
            // Returning true consumes ACTION_DOWN, which is what lets the view receive the
            // gesture's later MOVE events.
            return true;
        }
    };

    private Boolean getSoundSetting() {
        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(appContext);
        // Defaults to sound on when nothing has been saved.
        return pref.getBoolean("sound", true);
    }

    private void saveSoundSetting(Boolean soundOn) {
        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("sound", soundOn);
        // commit writes synchronously, so the value is stored before the method returns.
        editor.commit();
    }

    //app的跳转
    private void openApp(int i) {
        // Each case opens one activity and shows the icon of the next one: case 0 opens
        // CleanActivity and shows the battery icon for the next click.
        switch (i) {
            case 0:
                startActivity(new Intent(this, CleanActivity.class));
                appSwitch.setImageResource(R.drawable.battery);
                appIndex++;
                break;
            case 1:
                startActivity(new Intent(this, BatteryActivity.class));
                appSwitch.setImageResource(R.drawable.antivirus);
                appIndex++;
                break;
            case 2:
                startActivity(new Intent(this, AntivirusActivity.class));
                appSwitch.setImageResource(R.drawable.clean);
                appIndex++;
                break;
            default:
                // The default case does not advance appIndex.
                Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, AntivirusActivity.class));
                appSwitch.setImageResource(R.drawable.clean);
                break;
        }
    }

}
