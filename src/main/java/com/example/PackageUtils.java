/*
 * Checks for another package, launches it, or shows its store page. Each start adds
 * FLAG_ACTIVITY_NEW_TASK because starting an activity from a non-activity context without it
 * throws.
 */
package com.example;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens other apps and their store pages. Callers pass the application context, so every intent
 * starts a new task.
 */
public class PackageUtils {

    /**
     * Asks the package manager for the package's info; a NameNotFoundException is the only sign of
     * absence and maps to false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchApp(Context context, String packageName) {
        // The launch intent is null when the package is absent or has no launcher activity. The
        // method then returns quietly, so callers cannot tell that nothing opened.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Returns false, and starts nothing, when no app on the device handles the store link.
     */
    public static boolean openInMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking first matters because startActivity with no matching handler throws
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    public static void openInBrowser(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
