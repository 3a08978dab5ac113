/*
 * Checks sign-out from the settings screen: the stored session and profile strings are removed,
 * MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP, and the screen finishes. It also checks
 * that a member's sign-out leaves no membership flag for the next number signed in through one-key
 * login.
 */
package com.tordatia.track.view.sonview.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.tordatia.track.R;
import com.tordatia.track.TestBase;
import com.tordatia.track.utils.SharedUtil;
import com.tordatia.track.view.main.activity.MainActivity;
import com.tordatia.track.view.sonview.my.login.OneKeyLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SetcentreActivityTest extends TestBase {

    @Test
    public void signOutClearsTheSessionAndGoesBackToMain() {
        signIn("13900000001");
        // userID comes from signIn; the profile keys are filled so that their null afterwards
        // shows sign-out removed them.
        for (String key : new String[]{"headimgurl", "username", "phonenumber"}) {
            SharedUtil.putString(key, "x");
        }
        SetcentreActivity activity = Robolectric.buildActivity(SetcentreActivity.class).setup().get();
        activity.findViewById(R.id.logout).performClick();
        for (String key : new String[]{"userID", "headimgurl", "username", "phonenumber"}) {
            assertNull(key, SharedUtil.getString(key));
        }
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Masks out this one flag, so other flags on the intent do not fail the check.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMembersSignOutLeavesNoMembershipForTheNextUser() {
        server.setDueTime("13900000001", "2099-01-01 00:00:00");
        // The due time set above makes this first number a member.
        oneKeySignIn("+8613900000001");
        assertTrue(SharedUtil.getBoolean("ismember"));
        Robolectric.buildActivity(SetcentreActivity.class).setup().get().findViewById(R.id.logout).performClick();
        oneKeySignIn("+8613900000002");
        assertEquals("13900000002", SharedUtil.getString("phonenumber"));
        assertFalse(SharedUtil.getBoolean("ismember"));
    }

    /**
     * Sets the line number the device reports, then opens OneKeyLoginActivity, which signs in with
     * it and finishes; a "+86" number is stored without the prefix, as the phonenumber check
     * shows.
     */
    private static void oneKeySignIn(String deviceNumber) {
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setLine1Number(deviceNumber);
        OneKeyLoginActivity activity = Robolectric.buildActivity(OneKeyLoginActivity.class).setup().get();
        waitFor(activity::isFinishing);
    }
}
