/*
 * Hosts the app's three bottom-bar screens, swapping fragments in one container and keeping the
 * choice in SharedUtil under Fragmentid so state saving and the permission check can read it.
 * onCreate sends a first launch to the splash screen. Otherwise it builds the tabs and, when a
 * userID is stored, checks location permissions and refreshes the user profile. onResume binds the
 * location service, registers for EventBus messages that can start the permission check, and acts
 * on one-shot SharedUtil flags that open dialogs or start a timed profile-refresh thread. The
 * static getUserInfo fetches the profile and writes membership, discount and login fields back
 * into SharedUtil.
 */
package com.tordatia.track.view.main.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tordatia.track.R;
import com.tordatia.track.entity.FirstEvent;
import com.tordatia.track.entity.FirstsEvent;
import com.tordatia.track.entity.UserInfoentity;
import com.tordatia.track.service.LocationService;
import com.tordatia.track.utils.Getmtdate;
import com.tordatia.track.utils.NetWorkUtils;
import com.tordatia.track.utils.SharedUtil;
import com.tordatia.track.utils.Showdiog;
import com.tordatia.track.utils.VersionUtil;
import com.tordatia.track.view.main.fragment.HomeFragment;
import com.tordatia.track.view.main.fragment.LocationFragment;
import com.tordatia.track.view.main.fragment.MyFragment;
import com.tordatia.track.view.sonview.home.AddFriendActivity;
import com.tordatia.track.view.sonview.my.MembersActivity;
import com.tordatia.track.view.sonview.my.login.OneKeyLoginActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each tab click, EventBus "permissions" message and permission result passes through this
 * activity. Its alertDialog field is shared by the three dialog builders.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The three tab view ids, in bar order. Every selection loop walks this array, so a tab
     * missing here is never marked selected.
     */
    private int[] rids = {
            R.id.bottom_navigation_bar_1,
            R.id.bottom_navigation_bar_2,
            R.id.bottom_navigation_bar_5,
    };

    /**
     * Assigned in initView; showFragment needs it, so initView must run before any tab switch.
     */
    private FragmentManager fragmentManager;
    /**
     * The fragment now on screen; the next showFragment call hides it before showing another.
     */
    private Fragment showFragment;
    /**
     * Banner shown when location services or permissions are off. checkDangerousPermissions also
     * treats its visibility as "prompt already in progress".
     */
    private RelativeLayout toastly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Window window = this.getWindow();//set status bar color
        // Draws content under a transparent status bar on API 21+. Older versions fall back to the
        // translucent-bar flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // First-launch gate: the flag is set before leaving, so the splash screen opens only once.
        // The return skips all setup for this finishing instance.
        if(SharedUtil.getBoolean("first")==false){
            SharedUtil.putBoolean("first",true);
            startActivity(new Intent(this, SplashActivity.class));
            finish();
            return;
        }

        // initView creates the fragment manager and shows the home tab before bindEvent attaches
        // the tab click listeners.
        initView();
        bindEvent();

        // Only the tab highlight is restored from the saved id. A saved value of 0 means no tab
        // was recorded, so the selection initView made is kept.
        if (savedInstanceState != null) {
            Log.d("print", "打印>>>-资源回收-----onCreate------->" +  SharedUtil.getInt("Fragmentid"));
            int fragmentid = savedInstanceState.getInt("fragments");
            Log.d("print", "打印>>>-资源回收-----onCreate------->MyBoolean" + fragmentid);
            if (fragmentid != 0) {
                for (int rid : rids)
                    findViewById(rid).setSelected(fragmentid == rid);
            }

        }

        // Tapping the banner only hides it; it does not re-request anything.
        toastly = findViewById(R.id.toastly);
        toastly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toastly.setVisibility(View.GONE);
            }
        });

        // A permission prompt is only meaningful for a logged-in user. checkDangerousPermissions
        // repeats this userID test itself.
        if (SharedUtil.getString("userID") != null) {
            checkDangerousPermissions(permissions);
        }

        // The flag is set to true here and again on every fragment switch.
        SharedUtil.putBoolean("isaddlocation",true);

        // Refreshes the stored profile on launch. The empty callback means nothing waits for the
        // result.
        if (SharedUtil.getString("userID") != null) {
            getUserInfo(getString(R.string.joinType), new OnClickListeners() {
                @Override
                public void onOk() {

                }
            });
        }
    }

    /**
     * The new HomeFragment is only added if no fragment is already tagged with its class name.
     */
    private void initView() {
        fragmentManager = getSupportFragmentManager();
        showFragment(R.id.bottom_navigation_bar_1, new HomeFragment());
    }

    /**
     * This activity handles all three tab clicks in onClick.
     */
    private void bindEvent() {
        for (int rid : rids)
            findViewById(rid).setOnClickListener(this);
    }

    /**
     * Each case builds a new fragment, but showFragment reuses an existing one with the same
     * class-name tag, so the new instance is dropped after the first visit. The posted FirstEvent
     * tells listeners which tab is now active.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_navigation_bar_1:
                showFragment(R.id.bottom_navigation_bar_1, new HomeFragment());
                EventBus.getDefault().post(new FirstEvent("HomeFragment"));
                break;

            case R.id.bottom_navigation_bar_2:
                showFragment(R.id.bottom_navigation_bar_2, new LocationFragment());
                EventBus.getDefault().post(new FirstEvent("LocationFragment"));
                 // Clicks only arrive while the activity is resumed and therefore registered. This
                 // "permissions" post comes back to onMsgEvent and starts
                 // checkDangerousPermissions.
                 if (!isLocServiceEnable(this)) {
                     EventBus.getDefault().post(new FirstEvent("permissions"));
                 }
                break;

            case R.id.bottom_navigation_bar_5:
                showFragment(R.id.bottom_navigation_bar_5, new MyFragment());
                EventBus.getDefault().post(new FirstEvent("MyFragment"));
                toastly.setVisibility(View.GONE);
                break;
            // The rid of 0 matches no entry in rids, so no tab is highlighted here.
            default:
                showFragment(0, new LocationFragment());
                EventBus.getDefault().post(new FirstEvent("LocationFragment"));
                break;
        }
    }

    /**
     * Example: going from home to location hides the home fragment, then looks up the tag
     * LocationFragment's class name. The first time it is absent and f is added under that tag; on
     * later visits the existing fragment is shown and f is discarded.
     */
    protected void showFragment(int rid, Fragment f) {
        EventBus.getDefault().post(new FirstEvent("messagediolog"));
        SharedUtil.putBoolean("isaddlocation",true);
        // The persisted tab id is read later by onSaveInstanceState and checkDangerousPermissions.
        SharedUtil.putInt("Fragmentid",rid);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // 隐藏当前的页面
        if (showFragment != null) {
            ft.hide(showFragment);
        }
        Fragment fragmentByTag = fragmentManager.findFragmentByTag(f.getClass().getName());
        if (fragmentByTag != null) {
            ft.show(fragmentByTag);
            showFragment = fragmentByTag;
        } else {
            ft.add(R.id.frameLayout, f, f.getClass().getName());
            showFragment = f;
        }
        // commit is asynchronous; the transaction runs on a later main-thread pass, not before the
        // next line.
        ft.commit();

        for (int id : rids)
            findViewById(id).setSelected(rid == id);

        // The home and my tabs leave the light-status-bar flag off, giving light icons. The
        // location tab adds it for dark icons; both need API 23.
        if (rid == R.id.bottom_navigation_bar_1 || rid == R.id.bottom_navigation_bar_5) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * Any message containing "permissions" runs the permission check, including the one onClick
     * posts when location is off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(FirstEvent msg) {
        String msgs = msg.getMsg();
        if (msgs.equals("Resources")) {
        }

        if (msg.getMsg().contains("permissions")) {
            //权限适配
            checkDangerousPermissions(permissions);
        }
    }

    /**
     * A sticky event would be redelivered at every later register() in onResume. Removing it
     * consumes the message once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMsgEvent(FirstsEvent msg) {

        Log.d("printg", this.getClass().getSimpleName() + ">>>>-----修改--onMsgEvent------>" + msg.getMsg());
        EventBus.getDefault().removeStickyEvent(msg);
        // No one else is going to get it now.
        if (msg.getMsg().contains("permissions")) {
            //权限适配
            checkDangerousPermissions(permissions);
        }
    }

    /**
     * Order matters: service binding and the version check need a logged-in user. EventBus
     * registration comes before the one-shot flags so that dialogs and refreshes fired below can
     * reach subscribers.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (SharedUtil.getString("userID") != null) {
            bindLocationService();
            getversionnew();
        }


        // binder is only set once onServiceConnected has run, which happens after bindService
        // returns. On the first resume this block is skipped.
        if (binder!= null) {
            binder.showHideNotification(false);
        }

        // Paired with unregister in onPause. Registering also delivers any pending sticky
        // FirstsEvent.
        EventBus.getDefault().register(this);

        // Each one-shot flag is cleared before its dialog opens, so a later resume does not show
        // the dialog again.
        if(SharedUtil.getBoolean("showjurisdiction")){
            SharedUtil.putBoolean("showjurisdiction",false);
            showjurisdiction();
        }

        if(SharedUtil.getBoolean("showOnekeylook")){
            SharedUtil.putBoolean("showOnekeylook",false);
            if(SharedUtil.getBoolean("ismember")){
                // This return ends onResume, so for a member the timer thread and the expiry check
                // below are skipped on this pass.
                return;
            }else {
                showdioglook();
            }
        }


        // Polls the profile after a wait of 5, 10, 30, 60 and 120 s, which is 225 s in all. For a
        // user who stays a non-member, refreshes run at about 5, 15, 45, 105 and 225 s. Once
        // ismember turns true, the remaining passes skip their sleep and the loop ends at once.
        if(SharedUtil.getBoolean("timelistgetuserinfo")){
            SharedUtil.putBoolean("timelistgetuserinfo",false);
            new Thread() {
                public void run() {
                    super.run();
                    int[]  getusertime = {5,10,30,60,120};
                    for (int i = 0; i <  getusertime.length; i++) {
                        try {
                            if(SharedUtil.getBoolean("ismember")){
                            }else {
                                Thread.sleep(getusertime[i]*1000);
                                if(SharedUtil.getBoolean("ismember")){
                                }else {
                                    Log.d("printw", getClass().getSimpleName() + ">>>>-定时器--个人信息-------->");
                                    // SharedUtil is read off the UI thread, but getUserInfo and
                                    // the EventBus post are sent through handler so they run on
                                    // the main thread.
                                    handler.post(new Runnable() {
                                        public void run() {
                                            EventBus.getDefault().post(new FirstEvent("shuaxinguser"));
                                            if (SharedUtil.getString("userID") != null) {
                                                getUserInfo(getString(R.string.joinType), new OnClickListeners() {
                                                    @Override
                                                    public void onOk() {

                                                    }
                                                });
                                            }

                                        }

                                    });

                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                    // Runs once after the loop. A location point is uploaded only if the polling
                    // ended with the user a member.
                    handler.post(new Runnable() {
                        public void run() {
                            Log.d("printw", getClass().getSimpleName() + ">>>>-定时器--会员中心返回检测会员状态个人信息---上传定位点----->" );
                            if(SharedUtil.getBoolean("ismember")){
                                HomeFragment.updatelocation(MainActivity.this);
                            }
                        }

                    });
                }
            }.start();
        }


            // Refreshes when less than 120000 ms remain, which includes an already past due time.
            // Example: due 12:00:00, now 11:59:00 gives 60000 < 120000, so a refresh runs; a
            // malformed date string is caught as ParseException.
            if(SharedUtil.getBoolean("ismember")){
                try {
                    //终止时间
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date dtFrom = sdf.parse(SharedUtil.getString("membershipduetime"));
                    long timelong = dtFrom.getTime() - (new Date()).getTime();
                    if(timelong<120000){
                        EventBus.getDefault().post(new FirstEvent("shuaxinguser"));
                        if (SharedUtil.getString("userID") != null) {
                            getUserInfo(getString(R.string.joinType), new OnClickListeners() {
                                @Override
                                public void onOk() {

                                }
                            });
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
    }



    /**
     * The dialog cannot be cancelled, so confirm is the only way out. With no network the user
     * gets a toast instead of the members screen.
     */
    public void showjurisdiction() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_jurisdiction, null);
        inflate.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener dismisses whatever alertDialog refers to when clicked, because the
                // field is shared with the other dialogs.
                alertDialog.dismiss();
                if(NetWorkUtils.isNetworkAvailable(MainActivity.this)){
                    startActivity(new Intent(MainActivity.this, MembersActivity.class));
                }else {
                    Toast.makeText(MainActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                }



            }
        });

        alertDialog= new AlertDialog.Builder(this,R.style.DialogTheme)
                .setView(inflate)
                .create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }





    /**
     * Stores the persisted tab id under "fragments", which onCreate reads back to restore the tab
     * highlight.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("fragments", SharedUtil.getInt("Fragmentid"));
        Log.d("print", this.getClass().getSimpleName() + ">>>>--资源回收----保存数据------->");
    }

    /**
     * myConn is null whenever no binding is active; onPause relies on that to unbind only once.
     */
    private MyConn myConn;
    private Intent serviceIntent;
    private LocationService.MyBinder binder;

    /**
     * startService runs before bindService so the service keeps running after onPause unbinds.
     * Each resume creates a new connection object.
     */
    private void bindLocationService() {
        serviceIntent = new Intent(this, LocationService.class);
        this.startService(serviceIntent);
        myConn = new MyConn();
        //绑定
        this.bindService(serviceIntent, myConn, BIND_AUTO_CREATE);
    }

    /**
     * Only captures the binder. On disconnect, binder keeps its last value.
     */
    private class MyConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (LocationService.MyBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    /**
     * Undoes both things onResume did: the EventBus registration and the service binding.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        // onResume binds again.
        if (myConn != null) {
            unbindService(myConn);
            myConn = null;
        }
    }

    /**
     * Asks the service to show its notification once the activity is no longer visible; onResume
     * hides it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (binder != null) {
            binder.showHideNotification(true);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private AlertDialog alertDialog;

    /**
     * The updateapk flag is cleared before the check, so the version lookup runs at most once per
     * time the flag is set.
     */
    public void getversionnew() {
        if (SharedUtil.getBoolean("updateapk")) {
            SharedUtil.putBoolean("updateapk", false);
            VersionUtil versionUtil = new VersionUtil();
            versionUtil.getversions(MainActivity.this);
        }
    }

    /**
     * Gates, in order: logged in, API 23+, then a store marker check that returns unless the
     * location tab is current. Otherwise it switches to the location tab first. With the store
     * marker and the declined flag both set it only checks quietly. Any other case shows the
     * banner if location is off and the prompt if permissions are missing.
     */
    public void checkDangerousPermissions(String[] permissions) {
        if (SharedUtil.getString("userID") == null) {
            return;
        }
        //如果系统版本低于6.0直接return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        if (SharedUtil.getString("appStore").contains("华为") && SharedUtil.getInt("Fragmentid") != R.id.bottom_navigation_bar_2) {
            return;
        }

        if (SharedUtil.getInt("Fragmentid") != R.id.bottom_navigation_bar_2) {
            showFragment(R.id.bottom_navigation_bar_2, new LocationFragment());
        }

        if (SharedUtil.getString("appStore").contains("华为") && SharedUtil.getBoolean("xiaomipermission3")) {
            checkDangerousPermission(this, permissions);

        }else {
            // A visible banner means a prompt is already up, so the method returns rather than
            // stacking another dialog.
            if (toastly.getVisibility() == View.VISIBLE) {           return;  }

            if (!isLocServiceEnable(this)) {
                toastly.setVisibility(View.VISIBLE);
            }

            if (!checkDangerousPermission(this, permissions)) {
                Showdiog showdiog = new Showdiog();
                showdiog.showpermissionlocation(MainActivity.this, new Showdiog.OnClickListeners() {
                    @Override
                    public void onCancel() {
                        // Declining sets the flag that later routes store-marked installs to the
                        // quiet check instead of this prompt.
                        SharedUtil.putBoolean("xiaomipermission3", true);
                        toastly.setVisibility(View.GONE);
                    }

                    @Override
                    public void determine() {
                        // Any missing permission triggers a request for the whole array with code
                        // LOCATION_PERMISSIONS_CODE, answered in onRequestPermissionsResult.
                        for (String permission : permissions) {
                            int checkSelfPermission = ContextCompat.checkSelfPermission(MainActivity.this, permission);
                            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                                //如果返回值不是PackageManager.PERMISSION_GRANTED 说明没有此权限
                                ActivityCompat.requestPermissions(MainActivity.this, permissions, LOCATION_PERMISSIONS_CODE);
                            }
                        }
                    }
                });
            }
        }

    }

    //适配6.0-----权限申请-------------------------------------------------------------------
    public static String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,  //精确定位
            Manifest.permission.ACCESS_COARSE_LOCATION, //粗略定位
    };

    /**
     * The two grantResults indices follow the permissions array order: index 0 is fine location
     * and index 1 is coarse. Success re-enables location adding, notifies both fragments and
     * uploads a point.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        //权限请求结果，并已经处理了该回调
        if (requestCode == LOCATION_PERMISSIONS_CODE) {
            toastly.setVisibility(View.GONE);
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                SharedUtil.putBoolean("isaddlocation",true);
                EventBus.getDefault().post(new FirstEvent("LocationFragment"));
                EventBus.getDefault().post(new FirstEvent("HomeFragment"));
                HomeFragment.updatelocation(MainActivity.this);
            }
            // After a denial, a false rationale result usually means "don't ask again".
            // Permissions still missing then lead to the settings dialog, and the declined flag is
            // set.
            if (grantResults.length > 0
                    && (
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            ) && !checkDangerousPermission(this, permissions)) {
                SharedUtil.putBoolean("xiaomipermission3",true);
                showdioggotoset();
            }
        }

    }

    /**
     * Request code shared by requestPermissions and onRequestPermissionsResult.
     */
    private static final int LOCATION_PERMISSIONS_CODE = 100;

    /**
     * 检查是否有危险权限
     */
    public static boolean checkDangerousPermission(Context mContext, String[] permissions) {
        // Below API 23 permissions are granted at install, so the check passes. Otherwise the
        // first missing permission returns false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Cancel only closes the dialog. Agree opens this app's system settings page so the user can
     * grant location by hand.
     */
    public void showdioggotoset() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_gotoset, null);
        inflate.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        inflate.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Every device that passes the API 9 check gets the app-details action with a
                // package URI. The else-if targets only API 8 and below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
                startActivity(intent);
            }
        });
        alertDialog = new AlertDialog.Builder(this, R.style.TransparentDialog)
                .setView(inflate)
                .create();
        alertDialog.show();
    }

    /**
     * 检查GPS和定位权限是否开启
     *
     * @return true 表示开启，false表示关闭
     */
    public static boolean isLocServiceEnable(Context context) {
        // True only when GPS and network providers are both enabled and both permissions are
        // granted. Example: GPS on, network off and permissions granted gives false, so the banner
        // logic treats location as off.
        if (context == null) {
            return false;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean flags = true;
        for (String permission : MainActivity.permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                flags = false;
            }
        }
        Log.d("print", ">>>>-------permifalse------>" + gps + network + flags);
        if (gps && network && flags) {
            return true;
        }
        return false;
    }

    //适配6.0-----权限申请-------------------------------------------------------------------

    /**
     * 用户信息获取
     */
    public static void getUserInfo(String joinType, OnClickListeners onClickListeners) {
        // Posts the stored token and joinType to the profile endpoint. onOk runs after any parsed
        // response and on error, but not from onCompleted, so callers can treat onOk as "request
        // finished".
        JSONObject initparmas = new JSONObject();
        initparmas.put("userToken", SharedUtil.getString("userID"));
        initparmas.put("joinType", joinType);
        Getmtdate.getmktdate("/Newtool/Wtypro/obtainUserInfo235", initparmas.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                onClickListeners.onOk();
                System.out.println(e);
            }

            @Override
            public void onNext(String response) {
                UserInfoentity userInfoentity = new Gson().fromJson(response, UserInfoentity.class);
                Log.d("printw", this.getClass().getSimpleName() + ">>>>---个人信息---我的页面--查询余额----->" + userInfoentity.toString());
                // Code 1 carries profile data. Empty strings leave the earlier stored values in
                // place, except memberstate, which is always overwritten.
                if (userInfoentity.getCode() == 1) {
                    if (!TextUtils.isEmpty(userInfoentity.getInfo().getInvitationUrl())) {
                        SharedUtil.putString("InvitationUrl", userInfoentity.getInfo().getInvitationUrl());
                    }

                    if (!TextUtils.isEmpty(userInfoentity.getInfo().getPhone())) {
                        // The phone number arrives Base64-encoded. It is decoded and turned into a
                        // String with the platform default charset.
                        SharedUtil.putString("phonenumber", new String(Base64.decode(userInfoentity.getInfo().getPhone().getBytes(), Base64.DEFAULT)));
                    }

                    if (!TextUtils.isEmpty(userInfoentity.getInfo().getId())) {
                        SharedUtil.putString("userIDS", userInfoentity.getInfo().getId());
                    }

                    SharedUtil.putInt("memberstate", userInfoentity.getInfo().getVtype());
                    // ismember is true only while the due time is later than now. Example: due
                    // tomorrow gives a positive difference and true; due an hour ago gives a
                    // negative one and false.
                    if (!TextUtils.isEmpty(userInfoentity.getInfo().getDueTime())) {
                        SharedUtil.putString("membershipduetime", userInfoentity.getInfo().getDueTime());
                        try {
                            //终止时间
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date dtFrom = sdf.parse(SharedUtil.getString("membershipduetime"));
                            long timelong = dtFrom.getTime() - (new Date()).getTime();
                            if (timelong > 0) {
                                SharedUtil.putBoolean("ismember", true);
                            } else {
                                SharedUtil.putBoolean("ismember", false);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    if (!TextUtils.isEmpty(userInfoentity.getInfo().getRegTime())) {
                        SharedUtil.putString("registertime", userInfoentity.getInfo().getRegTime());
                        try {
                            // 注册后一天内享受优惠
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date dtFrom = sdf.parse(SharedUtil.getString("registertime"));
                            // The discount lasts 24 hours (86400000 ms) after registration.
                            // Example: registered 10:00 yesterday and now 09:00 leaves 3600000 ms,
                            // so Discount is true.
                            long timelong = dtFrom.getTime() + 86400000 - (new Date()).getTime();
                            if (timelong > 0) {
                                SharedUtil.putBoolean("Discount", true);
                            } else {
                                SharedUtil.putBoolean("Discount", false);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }


                    if (!TextUtils.isEmpty(userInfoentity.getInfo().getDueTime())) {
                        SharedUtil.putString("membershipduetime", userInfoentity.getInfo().getDueTime());
                    }
                } else if (userInfoentity.getCode() == -2) {
                    SharedUtil.putString("userID", null);
                    SharedUtil.putString("headimgurl", null);
                    SharedUtil.putString("username", null);
                    SharedUtil.putString("phonenumber", null);
                }
                onClickListeners.onOk();
            }
        });
    }

    /**
     * Single-method callback; getUserInfo calls onOk once when its request ends.
     */
    public static interface OnClickListeners {
        void onOk();
    }

    /**
     * Created when the activity is constructed on the main thread, so runnables posted from the
     * polling thread run on the UI thread.
     */
    Handler handler = new Handler();

    /**
     * Confirm opens the add-friend screen for a logged-in user. Otherwise it opens login and shows
     * a toast asking the user to log in first.
     */
    public void showdioglook() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_look, null);
        inflate.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (SharedUtil.getString("userID") != null) {
                    startActivity(new Intent(MainActivity.this, AddFriendActivity.class));
                } else {
                    startActivity(new Intent(MainActivity.this, OneKeyLoginActivity.class));
                    Toast.makeText(MainActivity.this, "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }
            }
        });

        alertDialog= new AlertDialog.Builder(this,R.style.TransparentDialog)
                .setView(inflate)
                .create();
        alertDialog.show();
    }


}
