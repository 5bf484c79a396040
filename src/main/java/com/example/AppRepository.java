/*
 * Builds the app list from the package manager, skipping system apps and loading each remaining
 * app's icon when it declares one.
 */
package com.example;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class AppRepository {

    /**
     * The installed apps that are not system apps, each with its icon.
     */
    public static ArrayList<AppInfo> loadInstalledApps(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ArrayList<AppInfo> list = new ArrayList<>();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            AppInfo app = new AppInfo();
            // An icon resource id of 0 means the app declares none. The icon then stays null, and
            // callers draw a default instead.
            if (info.icon != 0) {
                app.icon = info.loadIcon(packageManager);
            }
            list.add(app);
        }
        return list;
    }
}
