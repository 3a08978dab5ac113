/*
 * Runs in the background and, once a userID is stored, asks the AMap client for a high-accuracy
 * fix every minute. Each valid fix first gives uploadPending a chance to send the rows queued in
 * locationpending as one JSON array, then uploads the fix itself through HomeFragment.putLocation.
 * The bound MyBinder lets a screen switch the foreground notification on and off, and onDestroy
 * stops and releases the location client.
 */
package com.tordatia.track.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tordatia.track.AppContext;
import com.tordatia.track.R;
import com.tordatia.track.entity.Locationentity;
import com.tordatia.track.utils.MyDataBase;
import com.tordatia.track.utils.SharedUtil;
import com.tordatia.track.view.main.fragment.HomeFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 后台定位服务：登录后每分钟定位一次并上传（HomeFragment.putLocation），
 * 5 分钟窗口过后把窗口内积攒的定位一次批量上传（HomeFragment.putLocationlist）。
 * 由 MainActivity 启动并绑定，界面不可见时显示前台通知。
 */
public class LocationService extends Service {

    private final MyBinder binder = new MyBinder();
    private AMapLocationClient locationClient;
    /**
     * Opened lazily by database() and then kept open for the service's lifetime.
     */
    private SQLiteDatabase database;

    public class MyBinder extends Binder {
        /**
         * show 为 true 时以前台服务显示通知，false 时移除通知。
         */
        public void showHideNotification(boolean show) {
            if (show) {
                Notification.Builder builder;
                // From Android O a notification needs a channel; creating the same channel id
                // again on later calls leaves the existing channel in place.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    manager.createNotificationChannel(new NotificationChannel("location", "位置共享", NotificationManager.IMPORTANCE_LOW));
                    builder = new Notification.Builder(LocationService.this, "location");
                } else {
                    builder = new Notification.Builder(LocationService.this);
                }
                builder.setSmallIcon(android.R.drawable.ic_menu_mylocation)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText("正在后台共享位置");
                // Always uses id 1, so repeated calls replace one notification rather than adding
                // more.
                startForeground(1, builder.build());
            } else {
                // Passing true also removes the notification, while the service itself keeps
                // running.
                stopForeground(true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Starts at most once: a later start command finds locationClient already set, and without
        // a stored userID nothing is requested.
        if (locationClient == null && SharedUtil.getString("userID") != null) {
            startLocation();
        }
        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // never read, so the null intent of such a restart needs no handling.
        return START_STICKY;
    }

    private void startLocation() {
        try {
            AMapLocationClient client = new AMapLocationClient(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 60 * 1000 ms gives one fix per minute, delivered repeatedly because once-location is
            // off.
            option.setInterval(60 * 1000);
            option.setOnceLocation(false);
            client.setLocationOption(option);
            client.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    onLocation(aMapLocation);
                }
            });
            client.startLocation();
            // Assigned only after startLocation succeeds, so after an exception the field stays
            // null and the next start command tries again.
            locationClient = client;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void onLocation(AMapLocation aMapLocation) {
        // userID is checked again here because nothing in this service stops the client when the
        // ID is cleared; fixes that arrive after that are dropped.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0 || SharedUtil.getString("userID") == null) {
            return;
        }
        double latitude = aMapLocation.getLatitude();
        double longitude = aMapLocation.getLongitude();
        String address = aMapLocation.getAddress();
        // A coordinate of exactly 0 or an empty address is treated as no fix and skipped.
        if (latitude == 0 || longitude == 0 || TextUtils.isEmpty(address)) {
            return;
        }
        String positionway;
        // Only types 6 and 5 get their own labels; every other type, including any unlisted one,
        // is recorded as GPS.
        switch (aMapLocation.getLocationType()) {
            case 6:
                positionway = "基站";
                break;
            case 5:
                positionway = "WIFI";
                break;
            default:
                positionway = "GPS";
                break;
        }
        // 先发出窗口内积攒的定位：putLocation 上传这一条时会写入新的 "lastuploadtime"，
        // 之后 5 分钟内 issuccessUpload(5) 都为 true。
        uploadPending();
        HomeFragment.putLocation(longitude + "", latitude + "", address,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), positionway);
    }

    /**
     * 5 分钟窗口已过且有待上传的定位时，把它们一次上传；成功后由 putLocationlist 移入缓存。
     */
    void uploadPending() {
        // Inside the five-minute window after the last upload, queued rows keep waiting.
        if (Datedbutil.issuccessUpload(5)) {
            return;
        }
        SQLiteDatabase db = database();
        List<Locationentity> list = Datedbutil.getdbcachelist("locationpending", db);
        if (list.isEmpty()) {
            return;
        }
        JSONArray array = new JSONArray();
        for (Locationentity entity : list) {
            JSONObject object = new JSONObject();
            // locationy holds longitude and locationx holds latitude, as MyDataBase defines.
            object.put("longitude", entity.getLocationy() + "");
            object.put("latitude", entity.getLocationx() + "");
            object.put("placeName", entity.getAddress());
            object.put("addTime", entity.getTime());
            object.put("positionway", entity.getPositionway());
            object.put("ip", entity.getIp());
            array.add(object);
        }
        // db is passed along so the same open connection does the later move.
        HomeFragment.putLocationlist(array.toJSONString(), db);
    }

    private SQLiteDatabase database() {
        if (database == null) {
            database = new MyDataBase(AppContext.getContext()).getWritableDatabase();
        }
        return database;
    }

    @Override
    public void onDestroy() {
        // The null check covers a service destroyed before a stored userID ever started the
        // client.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }
}
