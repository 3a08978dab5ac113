package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap SDK's SmoothMoveMarker: a marker that moves along a list of points over
 * a total duration (in seconds), stepped by a main-thread Handler. Each leg between two points
 * takes an equal share of the time. Moving stops at the last point, or once the marker is no
 * longer on the map (after AMap.clear()).
 */
public class SmoothMoveMarker {
    private static final long STEP_MS = 100;

    private final AMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BitmapDescriptor descriptor;
    private List<LatLng> points = new ArrayList<>();
    private long totalMs = 10000;
    private long startTime;
    private Marker marker;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (marker == null || !map.getMarkers().contains(marker)) {
                return;
            }
            float fraction = totalMs <= 0 ? 1f : Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) totalMs);
            marker.setPosition(positionAt(fraction));
            if (fraction < 1f) {
                handler.postDelayed(this, STEP_MS);
            }
        }
    };

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
        if (marker != null) {
            marker.setIcon(descriptor);
        }
    }

    /** Copies the points and puts the marker on the first one. */
    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        if (this.points.isEmpty()) {
            return;
        }
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().icon(descriptor).position(this.points.get(0)));
        } else {
            marker.setPosition(this.points.get(0));
        }
    }

    public void setTotalDuration(int seconds) {
        totalMs = seconds * 1000L;
    }

    public void startSmoothMove() {
        if (marker == null) {
            return;
        }
        handler.removeCallbacks(step);
        startTime = SystemClock.uptimeMillis();
        handler.post(step);
    }

    public Marker getMarker() {
        return marker;
    }

    private LatLng positionAt(float fraction) {
        int legs = points.size() - 1;
        if (legs <= 0 || fraction >= 1f) {
            return points.get(legs);
        }
        // Every leg gets the same time whatever its length, so the marker speeds up on long legs;
        // the SDK's SmoothMoveMarker instead gives each leg time in proportion to its length, for
        // an even speed.
        float at = fraction * legs;
        int i = (int) at;
        float t = at - i;
        LatLng a = points.get(i);
        LatLng b = points.get(i + 1);
        return new LatLng(a.latitude + (b.latitude - a.latitude) * t, a.longitude + (b.longitude - a.longitude) * t);
    }
}
