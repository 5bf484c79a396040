/*
 * Holds what the app list shows for one installed app: its icon.
 */
package com.example;

import android.graphics.drawable.Drawable;

public class AppInfo {
    /** Null when the app has no icon of its own. */
    public Drawable icon;
}
