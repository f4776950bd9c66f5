package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's {@code AMapLocationClientOption}: how an
 * {@link AMapLocationClient} should locate. The stand-in client keeps the settings but locates the
 * same way whatever they are.
 */
public class AMapLocationClientOption {

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval;

    public void setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
    }

    /**
     * The interval between results, in milliseconds.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Which sources to locate with.
     */
    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
