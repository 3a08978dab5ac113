/*
 * Returns the versionName of the running app's own package from the package manager, or "" if the
 * package cannot be found.
 */
package com.tordatia.track.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Versionname {

    /** The installed versionName, shown on the "My" tab. */
    public static String getviersion(String appStore, Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
