/*
 * Five tallies as strings: inner fence, outer fence and offline, plus normal and abnormal location
 * counts. Because they are strings they may be null or non-numeric, so a caller doing arithmetic
 * must parse and check them first.
 */
package com.talnodex.report.entity.fence;

import java.io.Serializable;

public class LocationCategoryCount implements Serializable {
    private String innerFence;
    private String outerFence;
    private String offline;
    private String normalLocation;
    private String abnormalLocation;

    public String getInnerFence() {
        return innerFence;
    }

    public String getOffline() {
        return offline;
    }

    public String getOuterFence() {
        return outerFence;
    }

    public String getNormalLocation() {
        return normalLocation;
    }

    public String getAbnormalLocation() {
        return abnormalLocation;
    }
}
