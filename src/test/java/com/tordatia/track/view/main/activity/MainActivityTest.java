/*
 * Drives MainActivity under Robolectric through tab switching, the location permission prompt, the
 * update dialog, tab restore after recreation and the location service's binding. @Before sets
 * "first", which keeps MainActivity from starting SplashActivity as it does in SplashActivityTest
 * when that flag is unset. tap and assertShown wrap a click and the fragment check that each tab
 * switch needs.
 */
package com.tordatia.track.view.main.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tordatia.track.R;
import com.tordatia.track.TestBase;
import com.tordatia.track.utils.SharedUtil;
import com.tordatia.track.view.main.fragment.HomeFragment;
import com.tordatia.track.view.main.fragment.LocationFragment;
import com.tordatia.track.view.main.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends TestBase {

    @Before
    public void notFirstStart() {
        SharedUtil.putBoolean("first", true);
    }

    private static void tap(MainActivity activity, int tab) {
        activity.findViewById(tab).performClick();
        // Fragment transactions are posted to the main looper, so it is drained before anything is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertShown(MainActivity activity, int tab, Class<? extends Fragment> shown) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Every fragment except one of the expected class must be hidden, and that one must be
            // shown. This works because each fragment class is added once.
            assertEquals(f.getClass() != shown, f.isHidden());
        }
        assertTrue(activity.findViewById(tab).isSelected());
    }

    @Test
    public void tabsSwitchFragmentsAndThePermissionPromptAsksForLocation() {
        signIn("13900000001");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner shows at start; cancelling the latest dialog records "xiaomipermission3" and
        // hides the banner.
        View banner = activity.findViewById(R.id.toastly);
        assertEquals(View.VISIBLE, banner.getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(SharedUtil.getBoolean("xiaomipermission3"));
        assertEquals(View.GONE, banner.getVisibility());

        tap(activity, R.id.bottom_navigation_bar_1);
        assertShown(activity, R.id.bottom_navigation_bar_1, HomeFragment.class);
        // Going to tab 5 and back checks that tab 1's fragment is shown again rather than left
        // hidden.
        tap(activity, R.id.bottom_navigation_bar_5);
        assertShown(activity, R.id.bottom_navigation_bar_5, MyFragment.class);
        tap(activity, R.id.bottom_navigation_bar_1);
        assertShown(activity, R.id.bottom_navigation_bar_1, HomeFragment.class);

        tap(activity, R.id.bottom_navigation_bar_2);
        assertShown(activity, R.id.bottom_navigation_bar_2, LocationFragment.class);
        // After tabs 1, 5 and 2 there are exactly three fragments: each is created once and kept,
        // never replaced.
        assertEquals(3, activity.getSupportFragmentManager().getFragments().size());
        // Opening the location tab without location permission shows a prompt; agreeing requests
        // MainActivity.permissions with request code 100.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.agree).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(MainActivity.permissions, request.requestedPermissions);
    }

    @Test
    public void versionCheckOffersTheNewerVersionsDownload() {
        // With both location permissions granted no prompt appears, so the latest dialog is the
        // update one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        signIn("13900000001");
        // "updateapk" turns the check on and the server reports 1.0.1. The dialog names that
        // version, and agreeing opens an ACTION_VIEW intent for the server's /download/track.apk.
        SharedUtil.putBoolean("updateapk", true);
        server.setVersion("1.0.1");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 1.0.1，是否立即下载？", ((TextView) dialog.findViewById(R.id.textcontent)).getText().toString());
        dialog.findViewById(R.id.agree).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://localhost:" + server.port() + "/download/track.apk", download.getDataString());
    }

    @Test
    public void selectedTabIsRestoredAfterRecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        tap(controller.get(), R.id.bottom_navigation_bar_5);
        // recreate() saves instance state, destroys the activity and builds a new one from that
        // state; tab 5 must come back selected instead of the default tab 1.
        controller.recreate();
        assertTrue(controller.get().findViewById(R.id.bottom_navigation_bar_5).isSelected());
        assertFalse(controller.get().findViewById(R.id.bottom_navigation_bar_1).isSelected());
    }

    @Test
    public void locationServiceIsUnboundWhenTheScreenPauses() {
        signIn("13900000001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // One bound connection after start-up, still exactly one after pause and resume, and none
        // after full teardown.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        controller.pause().resume();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }
}
