/*
 * Subclass of Application that, on start, stores the application context in a static field for
 * helpers without their own context, then writes the appStore string resource through SharedUtil.
 */
package com.tordatia.track;

import android.app.Application;
import android.content.Context;

import com.tordatia.track.utils.SharedUtil;

/**
 * The application: keeps the application context for static helpers and stores the
 * distribution channel ("appStore") that the screens read.
 */
public class AppContext extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        SharedUtil.putString("appStore", getString(R.string.appStore));
    }

    public static Context getContext() {
        // Null until onCreate has run, because the static field is only set there.
        return context;
    }
}
