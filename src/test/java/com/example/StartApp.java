/*
 * Prints a text view tree: each visible view's class, resource entry name, text and whether it
 * holds an image, indented two more spaces per level, then any dialog still showing. The splash
 * wait is capped at 30 rounds, each one real second plus one looper second.
 */
package com.example;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does a phone's part and no more. Robolectric has built the application from the
 * manifest; this launches the activity that answers MAIN/LAUNCHER, runs the main looper until the
 * splash hands over, starts the screen it asks for and prints what that screen shows. Not a test
 * (the plain test run skips it): mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // Null when the manifest declares no launcher activity for this package, which would make
        // launch throw.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = launch(intent);
        // Time passes as on a phone: the splash reads the wall clock.
        for (int second = 0; second < 30 && !splash.isFinishing(); second++) {
            // After 30 rounds the loop stops regardless, and the next line then prints false.
            Thread.sleep(1000);
            shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
        System.out.println(splash.getClass().getSimpleName() + " finished: " + splash.isFinishing());
        // getNextStartedActivity returns null if the splash started nothing, and launch then
        // throws.
        Activity screen = launch(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        System.out.println("Screen shown: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog shown:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component name. setup runs create, start and resume
        // with that intent, so the screen sees its extras.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("Launching " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view, String indent) {
        // Hidden views, whether invisible or gone, are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            try {
                // An id with no entry in the app's resources makes getResourceEntryName throw
                // Resources.NotFoundException, a RuntimeException, so the name is left off.
                line += " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                // a framework view without a name
            }
        }
        // Buttons and other TextView subclasses print their text too.
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            line += " image";
        }
        System.out.println(indent + line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
