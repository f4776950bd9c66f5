package com.amap.api.services.core;

/**
 * Stand-in for the AMap search SDK's {@code AMapException}: a search that could not be carried out.
 */
public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }
}
