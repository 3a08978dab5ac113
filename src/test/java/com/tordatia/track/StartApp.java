/*
 * Boots the app the way a launcher would and dumps what the first screen shows. It first probes
 * port 8443 with a plain socket and starts the stub server only if nothing answers. It then
 * resolves the launcher activity in this package through the PackageManager and runs it through
 * its whole start-up. After draining the main looper it prints the visible text of the window,
 * then of the latest dialog if one is showing, then of the latest toast.
 */
package com.tordatia.track;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.Socket;

import stubserver.StubServer;

/**
 * The app's start command (README), not part of the test run: starts the manifest's launcher
 * activity under Robolectric as Android would, against the stub server on localhost:8443 (started
 * here when none answers), and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartApp {
    @Test
    public void start() throws Exception {
        // A successful connect means a server already listens; try-with-resources closes the probe
        // socket at once. Any exception, refusal included, falls through to starting a stub here.
        try (Socket ignored = new Socket("localhost", 8443)) {
            System.out.println("stub server already running on 8443");
        } catch (Exception e) {
            StubServer.start(8443);
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first match; get(0) throws if the manifest declares no launcher activity for
        // this package.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(app, launcher.activityInfo.name);
        // setup() drives create, start, resume and making the window visible, as a real launch
        // would.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        // Runs work posted to the main looper during start-up, so posted text, dialogs and toasts
        // exist before anything is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + launcher.activityInfo.name);
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== toast\n" + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Depth-first walk over the view tree. A view that is not VISIBLE cuts off its whole subtree.
     * Buttons and EditTexts are TextView subclasses, so their non-empty text is printed too.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
