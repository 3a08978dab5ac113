/*
 * SMS sign-in screen, plus static helpers that other screens call. A valid 11-digit number
 * triggers sendSmsCode. login then posts the phone, the code, joinType and a device string to
 * smsLogin. On code 1 it stores the token, sets the permission, update and location flags and
 * uploads any stored position. It then loads the user profile and finishes once getUserInfo
 * reports back. The static helpers build the device id, name the network type and report app
 * events using the stored userID.
 */
package com.tordatia.track.view.sonview.my.login;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tordatia.track.R;
import com.tordatia.track.entity.Codeentity;
import com.tordatia.track.entity.FirstsEvent;
import com.tordatia.track.entity.Loginentity;
import com.tordatia.track.utils.Getmtdate;
import com.tordatia.track.utils.SharedUtil;
import com.tordatia.track.view.main.activity.MainActivity;
import com.tordatia.track.view.main.activity.WelcomeActivity;
import com.tordatia.track.view.main.fragment.HomeFragment;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * SMS login, the fallback of OneKeyLoginActivity. A code is sent to the phone and exchanged for a
 * user token; the success path is the same as the one-key login's.
 */
public class LoginActivity extends Activity {

    private EditText phone;
    private EditText code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        phone = findViewById(R.id.phone);
        code = findViewById(R.id.code);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.getcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode(phone.getText().toString().trim());
            }
        });
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login does no format check of its own; a wrong number or code is left to the
                // server, whose msg is shown.
                login(phone.getText().toString().trim(), code.getText().toString().trim());
            }
        });
    }

    private void sendCode(String phonenumber) {
        // The check runs before any request, so a malformed number never triggers an SMS.
        if (!isChinaMobile(phonenumber)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", phonenumber);
        Getmtdate.getmktdate("/Newtool/Loginchange/sendSmsCode", jsonObject.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(LoginActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String s) {
                Codeentity entity = new Gson().fromJson(s, Codeentity.class);
                // On success a fixed text is shown instead of the server's message.
                Toast.makeText(LoginActivity.this, entity.getCode() == 1 ? "验证码已发送" : entity.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void login(String phonenumber, String smsCode) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", phonenumber);
        jsonObject.put("smsCode", smsCode);
        jsonObject.put("joinType", getString(R.string.joinType));
        // facilityNum joins brand, model and the pseudo id with no separators between them.
        jsonObject.put("facilityNum", Build.BRAND + Build.MODEL + getPesudoUniqueID());
        Getmtdate.getmktdate("/Newtool/Loginchange/smsLogin", jsonObject.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(LoginActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String s) {
                Loginentity loginentity = new Gson().fromJson(s, Loginentity.class);
                if (loginentity.getCode() == 1) {
                    // The same steps as OneKeyLoginActivity after its quickLogin answer.
                    SharedUtil.putString("userID", loginentity.getInfo().getUserToken());
                    // Posted as sticky, so a subscriber that registers later still receives the
                    // permissions event.
                    EventBus.getDefault().postSticky(new FirstsEvent("permissions"));
                    SharedUtil.putBoolean("updateapk", true);
                    SharedUtil.putBoolean("isaddlocation", true);
                    // Both coordinates must be stored, and a latitude of exactly 0 is treated as
                    // having no fix, so nothing is uploaded. The time sent is the moment of login
                    // in yyyy-MM-dd HH:mm:ss, not the time of the stored fix.
                    if (SharedUtil.getString("latitude") != null && SharedUtil.getString("longitude") != null) {
                        if (Double.parseDouble(SharedUtil.getString("latitude")) != 0) {
                            HomeFragment.putLocation(SharedUtil.getString("longitude"), SharedUtil.getString("latitude"), SharedUtil.getString("address"), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), SharedUtil.getString("positionway"));
                        }
                    }
                    HomeFragment.updatelocation(LoginActivity.this);
                    SharedUtil.putBoolean("updateuserinfo", true);
                    // finish() runs only inside onOk, so the screen stays open until getUserInfo
                    // calls back.
                    MainActivity.getUserInfo(getString(R.string.joinType), new MainActivity.OnClickListeners() {
                        @Override
                        public void onOk() {
                            finish();
                        }
                    });
                } else {
                    Toast.makeText(LoginActivity.this, loginentity.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * A mainland mobile number: 11 digits starting with 1. Spaces are not trimmed here.
     */
    public static boolean isChinaMobile(String phone) {
        // matches() tests the whole string, so "12345678901" passes while a 10-digit number or one
        // with a +86 prefix fails. phone must not be null.
        return phone.matches("^1\\d{10}$");
    }

    /**
     * A stable device id built from Build fields only, so it needs no permission.
     */
    public static String getPesudoUniqueID() {
        // Because "35" is a String, each length % 10 is appended as one digit rather than added.
        // The prefix is therefore always "35" plus six digits; for example, a BOARD of 13
        // characters contributes "3".
        String digits = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.DEVICE.length() % 10
                + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        // The suffix is the hex hashCode of FINGERPRINT plus HARDWARE, up to eight characters. A
        // negative hash always gives eight characters; for example, -123 becomes "ffffff85".
        return digits + Integer.toHexString((Build.FINGERPRINT + Build.HARDWARE).hashCode());
    }

    /**
     * The connection type in words: "WIFI", "移动网络" or "无网络" (other types by their name).
     */
    public static String getnetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing active network and one that exists but is not connected are both reported as
        // having no network.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "无网络";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "移动网络";
        }
        return info.getTypeName();
    }

    public static PackageInfo getPackageInfo(Context context) {
        // Only forwards to WelcomeActivity.getPackageInfo.
        return WelcomeActivity.getPackageInfo(context);
    }

    /**
     * Reports an app event to the server; the answer is not read. fastjson drops the userToken
     * key when nobody is signed in.
     */
    public static void addOpenAPP(String event, Context context) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("event", event);
        jsonObject.put("userToken", SharedUtil.getString("userID"));
        jsonObject.put("joinType", context.getString(R.string.joinType));
        // equipNum is the bare pseudo id, without the brand and model that login's facilityNum
        // adds, so the two values differ for the same device.
        jsonObject.put("equipNum", getPesudoUniqueID());
        // Errors and replies are both ignored, so a report that fails is lost and is not retried.
        Getmtdate.getmktdate("/Publicapi/User/addOpenApp", jsonObject.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {

            }
        });
    }
}
