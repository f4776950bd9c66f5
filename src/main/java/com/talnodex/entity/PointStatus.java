/*
 * Carries, for one code, the gray, blue and red point values as strings, with getters for the
 * three points and the code; type is stored but has no getter.
 */
package com.talnodex.entity;

import java.io.Serializable;

public class PointStatus implements Serializable {
    private static final long serialVersionUID = -7883816182361643947L;
    /**
     * 当日没有签到签离
     */
    private String grayPoint;

    /**
     * 当日有签到签离
     */
    private String bluePoint;

    /**
     * 离线
     */
    private String redPoint;
    private String code;
    private String type;

    public String getGrayPoint() {
        return grayPoint;
    }

    public String getBluePoint() {
        return bluePoint;
    }

    public String getRedPoint() {
        return redPoint;
    }

    public String getCode() {
        return code;
    }
}
