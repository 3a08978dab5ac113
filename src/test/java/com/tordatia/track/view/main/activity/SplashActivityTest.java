/*
 * Runs the first start. MainActivity, with "first" unset, starts SplashActivity, and the test
 * builds the splash from that captured intent. Clicking "experience" must start MainActivity and
 * finish the splash. A MainActivity built from that intent then stays open instead of bouncing
 * back.
 */
package com.tordatia.track.view.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tordatia.track.R;
import com.tordatia.track.TestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends TestBase {

    @Test
    public void firstStartShowsTheSplashWhoseButtonOpensMainForGood() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        activity.findViewById(R.id.experience).performClick();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Not finishing shows the click left the state that makes MainActivity send the user to
        // the splash.
        assertFalse(Robolectric.buildActivity(MainActivity.class, main).setup().get().isFinishing());
    }
}
