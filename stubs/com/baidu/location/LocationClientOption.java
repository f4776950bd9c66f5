package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's {@code LocationClientOption}: how a
 * {@link LocationClient} should locate. The stand-in client keeps the settings but locates the
 * same way whatever they are.
 */
public class LocationClientOption {

    private boolean openGps;
    private String coorType;
    private String prodName;
    private LocationMode locationMode;
    private boolean needAddress;
    private int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * The coordinate system of the results, such as "gcj02".
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /**
     * The interval between periodic results, in milliseconds.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /**
     * Which sources to locate with.
     */
    public enum LocationMode {
        Hight_Accuracy
    }
}
