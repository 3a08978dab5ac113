package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's AMapLocationClientOption: one fix or a fix every interval
 * (milliseconds, 2000 by default). The mode and "latest" flag change nothing here, as the
 * stand-in always reads the device's last known fix.
 */
public class AMapLocationClientOption {
    /**
     * Only Hight_Accuracy exists here; the AMap SDK also has Battery_Saving and Device_Sensors.
     */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation;
    private boolean onceLocationLatest;
    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        onceLocationLatest = latest;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation || onceLocationLatest;
    }

    public long getInterval() {
        return interval;
    }
}
