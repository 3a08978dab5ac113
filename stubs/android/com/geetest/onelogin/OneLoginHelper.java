package com.geetest.onelogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.geetest.onelogin.config.AuthRegisterViewConfig;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.listener.AbstractOneLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Geetest OneLogin SDK's OneLoginHelper (one-tap sign-in with the SIM's number).
 * No carrier is asked and no sign-in page is shown: requestToken reads the device's own number
 * (TelephonyManager.getLine1Number) and answers through onResult on the main thread, with
 * status 200, a process_id, the number as token and an authcode when there is a number, else
 * status 500 with errorCode "-20200".
 */
public class OneLoginHelper {
    private static final OneLoginHelper INSTANCE = new OneLoginHelper();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, AuthRegisterViewConfig> registerViews = new HashMap<>();

    private OneLoginHelper() {
    }

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    /** No token is fetched ahead of time. */
    public boolean isPreGetTokenResultValidate() {
        return false;
    }

    /** There is no sign-in page with a box to tick, so the privacy terms count as accepted. */
    public boolean isPrivacyChecked() {
        return true;
    }

    /**
     * Empty in this stub, as no sign-in page is ever opened; the SDK's call closes its sign-in
     * activity.
     */
    public void dismissAuthActivity() {
    }

    /**
     * The configs are only stored and never shown or tapped, unlike the SDK, which adds these
     * views to its sign-in page.
     */
    public void addOneLoginRegisterViewConfig(String id, AuthRegisterViewConfig config) {
        registerViews.put(id, config);
    }

    /**
     * config is ignored here; the SDK uses it to lay out the sign-in page it shows.
     */
    public void requestToken(OneLoginThemeConfig config, final AbstractOneLoginListener listener) {
        final JSONObject result = new JSONObject();
        try {
            String number = ownNumber();
            if (number != null) {
                result.put("status", 200);
                result.put("process_id", UUID.randomUUID().toString().replace("-", ""));
                result.put("token", number);
                result.put("authcode", UUID.randomUUID().toString().replace("-", ""));
            } else {
                result.put("status", 500);
                result.put("errorCode", "-20200");
                result.put("msg", "未获取到本机号码");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }

    /** The SIM's number without a +86 prefix, or null when the device gives none. */
    private static String ownNumber() {
        Context context = application();
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = manager == null ? null : manager.getLine1Number();
            if (number == null || number.trim().isEmpty()) {
                return null;
            }
            number = number.trim();
            return number.startsWith("+86") ? number.substring(3) : number;
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The app never hands the SDK a Context, so the running application is looked up. */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
