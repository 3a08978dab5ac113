package com.amap.api.maps.model;

import android.view.View;

import com.amap.api.maps.AMap;

/**
 * Stand-in for the AMap SDK's Marker: a point on the map with an icon. showInfoWindow asks the
 * map's info-window adapter for the window's view and keeps it (nothing is drawn).
 */
public final class Marker {
    private final AMap map;
    private LatLng position;
    private BitmapDescriptor icon;
    private View infoWindow;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public void showInfoWindow() {
        AMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        if (adapter == null) {
            return;
        }
        View view = adapter.getInfoWindow(this);
        infoWindow = view != null ? view : adapter.getInfoContents(this);
    }

    public boolean isInfoWindowShown() {
        return infoWindow != null;
    }

    /** The view the adapter gave for the shown info window, or null. */
    public View getInfoWindowView() {
        return infoWindow;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
