package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the AMap location SDK's AMapLocationClient. It reports the device's last known
 * fix from Android's LocationManager (gps, type 1, else network, type 5) on the main thread,
 * with the address line android.location.Geocoder gives for it; where the Geocoder gives none,
 * the coordinates as text ("lat,lng"), since the app keeps no fix without an address. Without a
 * location permission it reports error 12, with no fix error 4. Once mode reports one result;
 * otherwise it reports every interval until stopLocation().
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = locate();
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    /**
     * Nothing is checked here, while the AMap SDK's constructor throws unless privacy consent was
     * first set through updatePrivacyShow and updatePrivacyAgree.
     */
    public AMapLocationClient(Context context) throws Exception {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    public boolean isStarted() {
        return started;
    }

    private AMapLocation locate() {
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            AMapLocation failed = new AMapLocation("lbs");
            failed.setError(12, "缺少定位权限");
            return failed;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        int type = 1;
        Location fix = lastKnown(manager, LocationManager.GPS_PROVIDER);
        if (fix == null) {
            type = 5;
            fix = lastKnown(manager, LocationManager.NETWORK_PROVIDER);
        }
        if (fix == null) {
            AMapLocation failed = new AMapLocation("lbs");
            failed.setError(4, "未获取到定位结果");
            return failed;
        }
        AMapLocation location = new AMapLocation(fix.getProvider());
        // Coordinates are copied as Android reports them, while the AMap SDK gives fixes in China
        // in the GCJ-02 system.
        location.setLatitude(fix.getLatitude());
        location.setLongitude(fix.getLongitude());
        location.setAccuracy(fix.getAccuracy());
        location.setTime(fix.getTime());
        location.setLocationType(type);
        location.setAddress(address(fix.getLatitude(), fix.getLongitude()));
        return location;
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    private static Location lastKnown(LocationManager manager, String provider) {
        try {
            return manager == null ? null : manager.getLastKnownLocation(provider);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String address(double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getMaxAddressLineIndex() >= 0) {
                String line = addresses.get(0).getAddressLine(0);
                return line != null ? line : "";
            }
        } catch (Exception e) {
            // no geocoder or no answer: the coordinates below
        }
        return String.format(Locale.US, "%.6f,%.6f", latitude, longitude);
    }
}
