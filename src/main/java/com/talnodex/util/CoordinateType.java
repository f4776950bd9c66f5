package com.talnodex.util;

/**
 * The coordinate system a pair of longitude and latitude values is given in.
 */
public enum CoordinateType {
    /**
     * GPS coordinates.
     */
    WGS84
}
