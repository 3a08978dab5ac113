/*
 * Covers both sign-in routes. With a device line number, OneKeyLoginActivity signs in by itself
 * and finishes. Without one, it finishes and starts LoginActivity, where an SMS code from the
 * server signs in and a wrong code is refused. A signed-in session shows as a non-null userID plus
 * the stored phone number.
 */
package com.tordatia.track.view.sonview.my.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.tordatia.track.R;
import com.tordatia.track.TestBase;
import com.tordatia.track.utils.SharedUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OneKeyLoginActivityTest extends TestBase {

    @Test
    public void deviceNumberSignsInAndStoresTokenAndPhone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+8613900000003");
        OneKeyLoginActivity activity = Robolectric.buildActivity(OneKeyLoginActivity.class).setup().get();
        waitFor(activity::isFinishing);
        assertNotNull(SharedUtil.getString("userID"));
        // The "+86" country prefix of the device number is dropped before storing.
        assertEquals("13900000003", SharedUtil.getString("phonenumber"));
    }

    @Test
    public void withoutNumberSmsCodeSignsInAndWrongCodeIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        OneKeyLoginActivity oneKey = Robolectric.buildActivity(OneKeyLoginActivity.class).setup().get();
        waitFor(oneKey::isFinishing);
        // With no line number set, one-key login hands over to the SMS screen, and the intent it
        // started is reused to open that screen.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) activity.findViewById(R.id.phone)).setText("13900000004");
        activity.findViewById(R.id.getcode).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code the server issued for this number, read only after the sent toast shows it
        // exists; the wrong attempt types 000000, or 111111 if that is the real code, so it always
        // differs.
        String code = server.smsCode("13900000004");

        ((EditText) activity.findViewById(R.id.code)).setText(code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.login).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SharedUtil.getString("userID"));
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.code)).setText(code);
        activity.findViewById(R.id.login).performClick();
        waitFor(activity::isFinishing);
        assertNotNull(SharedUtil.getString("userID"));
        assertEquals("13900000004", SharedUtil.getString("phonenumber"));
    }
}
