package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * Stand-in for the AMap SDK's SpatialRelationUtil: finds the track point nearest a given point.
 */
public final class SpatialRelationUtil {
    private SpatialRelationUtil() {
    }

    /**
     * Index and point of the entry of points nearest to point (the first one on a tie), by
     * great-circle distance; null for an empty list.
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
        if (points == null || points.isEmpty() || point == null) {
            return null;
        }
        int best = 0;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < points.size(); i++) {
            double d = distance(points.get(i), point);
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return new Pair<>(best, points.get(best));
    }

    /** Haversine distance in metres. */
    static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
