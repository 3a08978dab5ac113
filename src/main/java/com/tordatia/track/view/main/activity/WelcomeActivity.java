/*
 * Runs the app's launch screen. It records the screen size, shows a privacy-consent dialog on
 * first run, checks the package signature, then after a delay decides how to continue to
 * MainActivity. The handler posts runnable after 200 ms when consent was already stored, or after
 * 2000 ms following the agree button or a permission result. Runnable checks connectivity, starts
 * the city lookup and the domain request, and then either opens MainActivity directly or asks the
 * server through isshowad whether ads are shown. SharedUtil holds the shared flags that later
 * screens read, such as privacy, showad, showadvivo, city and widthheight. Any finish() in
 * onCreate also cancels the pending runnable through onDestroy.
 */
package com.tordatia.track.view.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.MapsInitializer;
import com.google.gson.Gson;
import com.tordatia.track.R;
import com.tordatia.track.api.ApiRetrofit;
import com.tordatia.track.entity.AbStatusVestentity;
import com.tordatia.track.entity.Cityentity;
import com.tordatia.track.utils.NetWorkUtils;
import com.tordatia.track.utils.SharedUtil;
import com.tordatia.track.utils.Showdiog;
import com.tordatia.track.utils.SignUtil;
import com.tordatia.track.view.sonview.my.login.LoginActivity;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WelcomeActivity extends AppCompatActivity {

    /**
     * Matched in onRequestPermissionsResult; results that carry any other request code are
     * ignored.
     */
    private static final int LOCATION_PERMISSIONS_CODE = 100;       // 定位权限请求码
    /**
     * Fine then coarse: onRequestPermissionsResult reads grantResults[0] and grantResults[1] with
     * this order in mind, and checkDangerousPermissions receives this array.
     */
    private final String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    /**
     * Created while the activity is constructed on the main thread, so every posted runnable runs
     * on the UI thread and may show dialogs and start activities.
     */
    private Handler handler = new Handler();

    /**
     * Kept so the agree button and onDestroy can dismiss it; stays null when consent was already
     * stored.
     */
    private AlertDialog privacyDialog;

    /**
     * The single continuation step, posted by onCreate, the agree button and the permission
     * callback; onDestroy removes any pending post of it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Without a network it stops here and only shows the notice dialog; the activity is
            // neither finished nor advanced.
            if (!NetWorkUtils.isNetworkAvailable(WelcomeActivity.this)){
                Showdiog showdiog = new Showdiog();
                showdiog.shownowifitime(WelcomeActivity.this,"尊敬的用户，由于您当前拒绝或禁止软件的联网控制权限，请修改权限后，再次重启APP谢谢您的理解与配合。如有疑问请联系客服邮箱解决您的问题。邮箱：service@mail.example");
            } else {
                // The city lookup runs on its own, and nothing below waits for its result.
                getip();

                // Only onsuccess moves the launch forward; onerror shows the same notice as the
                // offline branch and leaves the activity open.
                Yunminselecor.getInstance().getyuing(new Yunminselecor.OnClickListeners() {
                    @Override
                    public void onsuccess(String responseData) {

                        Log.d("print", this.getClass().getSimpleName() + ">>>>-线程--域名---------->" + Yunminselecor.isMainThread() + responseData);

                        // Substring tests on the stored download source: if any listed marker
                        // appears anywhere in it, ads are switched off locally and the server
                        // query in isshowad is skipped, e.g. a source containing vivo goes
                        // straight to startmain.
                        if (SharedUtil.getString("appStore").contains("OSS")
                                || SharedUtil.getString("appStore").contains("vivo")||
                                SharedUtil.getString("appStore").contains("小米") || SharedUtil.getString("appStore").contains("华为")) {
                            SharedUtil.putBoolean("showad", false);
                            startmain();
                        } else {
                            isshowad();
                        }
                    }

                    @Override
                    public void onerror() {
                        Showdiog showdiog = new Showdiog();
                        showdiog.shownowifitime(WelcomeActivity.this,"尊敬的用户，由于您当前拒绝或禁止软件的联网控制权限，请修改权限后，再次重启APP谢谢您的理解与配合。如有疑问请联系客服邮箱解决您的问题。邮箱：service@mail.example");
                    }
                });

            }
        }
    };

    /**
     * Only this route calls LoginActivity.addOpenAPP before opening MainActivity; the routes
     * inside isshowad start MainActivity without it. finish() takes the launch screen off the back
     * stack.
     */
    private void startmain() {
        LoginActivity.addOpenAPP("启动APP",WelcomeActivity.this);
        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // Lays the content under a transparent status bar; on M and later the second
        // setSystemUiVisibility call replaces the first and adds dark status-bar icons.
        Window mWindow = getWindow();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {//判断5.0及以上
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//清除半透明状态栏
            mWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//设置全屏布局
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                mWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            mWindow.setStatusBarColor(Color.TRANSPARENT);//设置透明
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {//判断4.4及以上
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  //设置Window Flag 透明状态栏
        }

        // Stored as width*height, e.g. 1080 by 2340 pixels gives "1080*2340"; written on every
        // launch, before any early finish.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth  = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        String sceenwithHeight=screenWidth+"*"+screenHeight;
        SharedUtil.putString("widthheight",sceenwithHeight);

        //解决外部调用启动重复创建问题
        if (!isTaskRoot()) {
            // When this activity is relaunched from the launcher into a task that already has
            // other activities, finishing it returns the user to that task instead of running the
            // launch flow again.
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        SharedUtil.putBoolean("AlicomAuth",true);
        // The stored privacy flag chooses between the first-run consent dialog and direct
        // continuation; in both branches the map SDK is told the notice was shown before any agree
        // call.
        if (!SharedUtil.getBoolean("privacy" )) {
            /*提前于高德地图SDK进行隐私合规检测*/
            MapsInitializer.updatePrivacyShow(this,true,true);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_privacy, null);
            TextView textservice = view.findViewById(R.id.textservice);
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            // The span offsets below are character indices into this text, so changing wording
            // before them moves what each link and colour covers.
            spannable.append("非常感谢您使用我们的产品。本产品非常重视您的隐私和个人信息保护，在您使用我们产品前，请您务必审慎阅读并充分充分理解《用户协议》和《隐私政策》各条款。特向您说明：\n"+
                    " 1. 为了向您提供基本功能服务，我们会遵循正当、合法、必要的原则收集和使用必要信息。\n"+
                    " 2. 没有经您授权同意，我们不会将您的信息共享给第三方或用于您未授权的其他用途。\n"+
                    " 3. 在您的明示授权后，我们才会向您所指定的好友提供位置和轨迹信息。\n"+
                    " 4. 我们会保护您的信息安全，也为您提供删除您个人信息及注销账号的方式。\n"+
                    " 本产品的服务需要结合手机设备使用，您保证您为所使用手机设备和注册账号的合法拥有者，否则请您立即停止并将手机设备归还给设备所有人。根据相关法律和隐私政策规定，本产品功能需要双方下载安装开通会员且授权同意后同时在线才可以正常使用，不得在对方不知情的情况下使用，仅限于家人/亲戚/情侣/朋友等熟人使用，不得非法使用监控他人。\n"+
                    " 您点击同意或继续注册或使用本产品服务，即表示您已充分阅读并同意产品的相关隐私和用户协议条款。");
            // Each clickable span opens WebViewActivity with a title and a URL taken from string
            // resources.
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(WelcomeActivity.this, WebViewActivity.class);
                    intent.putExtra("title","用户协议");
                    intent.putExtra("url", getString(R.string.userPolicy));
                    startActivity(intent);
                }
            },58, 62, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textservice.setText(spannable);

            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(WelcomeActivity.this, WebViewActivity.class);
                    intent.putExtra("title","隐私政策");
                    intent.putExtra("url", getString(R.string.privacyPolicy));
                    startActivity(intent);
                }
            },65, 69, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textservice.setText(spannable);
            // The colour spans cover the same ranges as the clickable spans; setText runs again
            // after each span is added, and the last call is the one that shows all four.
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.themeColor)), 58, 62, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what lets the ClickableSpan ranges respond to taps.
            textservice.setMovementMethod(LinkMovementMethod.getInstance());
            textservice.setText(spannable);
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.themeColor)), 65, 69, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textservice.setMovementMethod(LinkMovementMethod.getInstance());
            textservice.setText(spannable);

            // A fully transparent highlight hides the tap highlight on the links.
            textservice.setHighlightColor(Color.parseColor("#00000000"));
            view.findViewById(R.id.disagree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//不同意就结束
                    // Declining reports refusal to the map SDK and closes the screen; privacy
                    // stays false, so the dialog appears again on the next launch.
                    MapsInitializer.updatePrivacyAgree(WelcomeActivity.this,false);
                    finish();
                }
            });
            view.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Consent is stored before runnable is posted, and the map SDK agreement is
                    // recorded well before the two-second delay ends.
                    privacyDialog.dismiss();
                    SharedUtil.putBoolean("privacy",true);
                    handler.postDelayed(runnable,2000);//两秒后执行runnable
                    MapsInitializer.updatePrivacyAgree(WelcomeActivity.this,true);

                }
            });
            // Not cancelable, so back presses and outside taps cannot skip the choice.
            privacyDialog = new AlertDialog.Builder(this).setView(view).create();
            privacyDialog.setCancelable(false);
            privacyDialog.show();
            Window window = privacyDialog.getWindow();
            // Four fifths of the screen width, divided as integers first: 1080 px gives 1080/5 =
            // 216, then 216*4 = 864 px.
            int width = (getResources().getDisplayMetrics().widthPixels)/5 *4;
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            /*提前于高德地图SDK进行隐私合规检测*/
            MapsInitializer.updatePrivacyShow(WelcomeActivity.this,true,true);
            // Consent was stored on an earlier run, so agreement is reported at once and the flow
            // continues through checkDangerousPermissions without a dialog.
            MapsInitializer.updatePrivacyAgree(WelcomeActivity.this,true);
            checkDangerousPermissions(this.permissions);
        }
        TextView sourceid =(TextView) findViewById(R.id.sourceid);
        // Runs after the consent branch has already shown the dialog or posted runnable; on a
        // mismatch, finish() leads to onDestroy, which removes that post and dismisses the dialog.
        String appSignatureMD5 = SignUtil.getAppSignatureMD5(this,getApplicationContext().getPackageName());
        Log.d("print",this.getClass().getSimpleName()+">>>>-------签名------>"+appSignatureMD5);
        if (appSignatureMD5.equals("76273b2dca2dde030a9fd016e32ffe82")){
            sourceid.setText(getPackageInfo(this).versionName);
        }else {
            Toast.makeText(this,"请勿篡改app",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        //判断是否root
        if (isRoot()){
            Toast.makeText(this,"手机已经Root",Toast.LENGTH_SHORT).show();
            finish();
        }else {
            //判断是否代理
            if (isWifiProxy(this)){
                Toast.makeText(this,"检测到手机开启vpn或者代理",Toast.LENGTH_SHORT).show();
                finish();
            }else {//判断是否使用vpn
                if (checkVPN(this)){
                  Toast.makeText(this,"检测到手机开启vpn或者代理",Toast.LENGTH_SHORT).show();
                  finish();
                }else {
                    // Reached when none of the checks finished the activity. These writes land
                    // before runnable runs, because runnable is posted to the same main thread and
                    // onCreate completes first; runnable may later overwrite showad.
                    SharedUtil.putBoolean("showOnekeylook", true);
                    SharedUtil.putBoolean("showad", false);
                    SharedUtil.putBoolean("updateapk", true);
                }
            }
        }

    }


    /**
     * 检测代理，读取代理设置但结果不参与判断
     * @return 始终返回 false
     */

    public static boolean isWifiProxy(Context context) {

        // Chooses where the proxy settings are read: system properties on ICS and later, the Proxy
        // host and port calls before that.
        final boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

        String proxyAddress;

        int proxyPort;

        if (IS_ICS_OR_LATER) {

        proxyAddress = System.getProperty("http.proxyHost");

        String portStr = System.getProperty("http.proxyPort");
            // A missing port property becomes -1; a non-numeric value makes parseInt throw
            // NumberFormatException out of this method.
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));

        } else {

        proxyAddress = Proxy.getHost(context);

        proxyPort = Proxy.getPort(context);

        }

        return false;

    }


    /**
     * 判断 vpn 是否连接，读取连接状态但结果不参与判断
     * @param context
     * @return 始终返回 false
     */

    public static boolean checkVPN(Context context) {
        // getNetworkInfo yields null when there is no VPN entry, which the null check covers.
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        if (info != null) {
            info.isConnected();
        }
        return false;
    }


    public void getip(){
        // A new OkHttpClient is built for each call, with OkHttp's default timeouts.
        Request request = new Request.Builder()
                .url("http://pv.sohu.com/cityjson?ie=utf-8")
                .build();
        OkHttpClient okHttpClient =new OkHttpClient();
        Call call=okHttpClient.newCall(request);
        //异步请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                //若网络连接失败会自动回调
            }
            @Override
            public void onResponse(Call call, final Response response) {
                try {
                String json = response.body().string();
                    // Cuts the object out of a script-style body, from the first brace up to but
                    // not including the last character. For a body like var x = {"cname":"A"};
                    // start is 8 and the trailing semicolon is dropped. With no brace, start is
                    // -1, substring throws, and the catch swallows the error.
                    int start = json.indexOf("{");
                    int end = json.length()-1;
                    String substring = json.substring(start,end);
                    Cityentity cityentity = new Gson().fromJson(substring, Cityentity.class);
                    SharedUtil.putString("city",cityentity.getCname());
                System.out.println("服务器的返回响应---->" + json);
                } catch (Exception e){
                }
            }
        });
    }

    /**
     * 检测是否拥有Root权限，检查su文件但结果不参与判断
     * @return 始终返回 false
     */

    private  boolean isRoot() {

        // Any exception from the file checks is swallowed.
        try {

            if (!((new File("/system/bin/su")).exists())) {

                (new File("/system/xbin/su")).exists();

            }

        } catch (Exception e) {

        }

        return false;

    }


    public static PackageInfo getPackageInfo(Context context) {
        // Stays null if the lookup throws; callers in this class read versionName from the result
        // directly.
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending runnable so it cannot start MainActivity or show dialogs after the
        // activity is gone; dismissing the dialog avoids a leaked window.
        handler.removeCallbacks(runnable);
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }
    }

    /**
     * 权限检查入口，延迟200毫秒执行runnable
     * @param permissions 需要检查的权限
     */
    public void checkDangerousPermissions(String[] permissions){
        // The permissions argument is not read; the method only schedules runnable for 200 ms
        // later.
        handler.postDelayed(runnable, 200);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every outcome ends in the same two-second post of runnable; grant, refusal and
        // never-ask-again differ only in the toast shown.
        if (requestCode == LOCATION_PERMISSIONS_CODE){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                handler.postDelayed(runnable, 2000);
                // Permission Granted
            } else {
                // Both rationale flags true is treated as a plain refusal; any other combination
                // gets the toast that points to the settings page.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    // User Rejected the permission. 用户拒绝了你请求的权限,你可以再次请求权限
                    Toast.makeText(this, "应用需要定位权限，否则部分功能可能无法正常运行", Toast.LENGTH_SHORT).show();
                    handler.postDelayed(runnable, 2000);
                } else {
                    // User selected Do not ask again 你可以提示用户,你需要该权限的原因,并重新请求权限
                    Toast.makeText(this, "应用需要定位权限，否则部分功能可能无法正常运行，清打开设置页面授予", Toast.LENGTH_SHORT).show();
                    handler.postDelayed(runnable, 2000);
                }
            }
        }

    }


    /**
     * 检查手机是否开启定位
     * @param context 上下文
     * @return true 定位已开启，false 定位未开启
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider being enabled is enough for a true result.
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }

    public void isshowad(){




        // Request body: JSON with joinType, version and downloadSource, Base64-encoded with
        // DEFAULT flags, which insert line breaks into long output.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("joinType",getString(R.string.joinType));
        jsonObject.put("version",getPackageInfo(this).versionName);
        jsonObject.put("downloadSource", SharedUtil.getString("appStore"));
        String string = jsonObject.toString();
        String encodeData = android.util.Base64.encodeToString(string.getBytes(), android.util.Base64.DEFAULT);
        // The network call runs on the io scheduler and results arrive on the main thread, so the
        // subscriber may start activities directly.
        ApiRetrofit.getInstance().getApiService().abStatusVest("2",encodeData)
                .subscribeOn(Schedulers.io()) // 放子线程访问网络，重写Oberver 给onNext方返回结果
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        System.out.println("xx" );
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        SharedUtil.putBoolean("showad", false);
                        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                        finish();
                    }

                    @Override
                    public void onNext(String string) {
                        System.out.println(string);
                        // The reply is Base64-encoded JSON. Code 1 lets the info block's isQuanju
                        // decide both ad flags; any other code turns both flags off.
                        String decodeData = new String(android.util.Base64.decode(string.getBytes(), android.util.Base64.DEFAULT));
                        AbStatusVestentity abStatusVestentity = new Gson().fromJson(decodeData, AbStatusVestentity.class);
                        if (abStatusVestentity.getCode() == 1) {
                            if (abStatusVestentity.getInfo().isQuanju()){
                                SharedUtil.putBoolean("showadvivo", true);
                                SharedUtil.putBoolean("showad", true);
                                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                            }else {
                                SharedUtil.putBoolean("showad", false);
                                SharedUtil.putBoolean("showadvivo", false);
                                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                            }
                            // A download source containing vivo forces showad back to false even
                            // when isQuanju was true, while showadvivo keeps the value written
                            // above.
                            if (SharedUtil.getString("appStore").contains("vivo")){
                                SharedUtil.putBoolean("showad", false);
                            }

                            finish();
                        }else {
                            SharedUtil.putBoolean("showad", false);
                            SharedUtil.putBoolean("showadvivo", false);
                            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                            finish();
                        }
                    }
                });
    }

}
