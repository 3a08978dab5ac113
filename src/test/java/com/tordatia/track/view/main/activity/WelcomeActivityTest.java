/*
 * Runs the welcome screen's start. The tamper toast shows on create. Agreeing to the privacy
 * dialog makes the app contact the stub server and then start MainActivity. A MainActivity built
 * from that intent goes on to start SplashActivity, because "first" is unset here.
 */
package com.tordatia.track.view.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.tordatia.track.R;
import com.tordatia.track.TestBase;
import com.tordatia.track.utils.SharedUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WelcomeActivityTest extends TestBase {

    @Test
    public void agreeingToPrivacyProbesTheServerAndOpensMainThenSplash() {
        // Written before the screen starts so that the later check can prove the probe left the
        // address unchanged.
        SharedUtil.putString("BASE_SERVER_URL", "https://localhost:" + server.port());
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // No build here is signed with the original key: the check stays in force.
        assertEquals("请勿篡改app", ShadowToast.getTextOfLatestToast());

        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.agree).performClick();
        // peek does not consume the intent; the start follows the server's answer on a worker
        // thread, so the test waits for it and then takes it with getNext.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("https://localhost:" + server.port(), SharedUtil.getString("BASE_SERVER_URL"));

        Robolectric.buildActivity(MainActivity.class, main).setup();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
