/*
 * Full detail for one trajectory: an OfflineRecord summary, the timeline segments, and the raw
 * location points.
 */
package com.talnodex.report.entity.trajectory;

import java.io.Serializable;
import java.util.ArrayList;

public class TrajectoryDetail implements Serializable {

    private OfflineRecord summary;

    private ArrayList<TimelineEntry> timeline;
    private ArrayList<LocationPoint> locationList;

    public OfflineRecord getSummary() {
        return summary;
    }

    public ArrayList<TimelineEntry> getTimeline() {
        return timeline;
    }

    // 拷贝
    public ArrayList<TimelineEntry> getTimelineCopy() {
        // This is a shallow copy, so the new list can be reordered or trimmed without touching
        // this object's timeline while the TimelineEntry objects stay shared; a null timeline
        // makes the ArrayList constructor throw NullPointerException.
        return new ArrayList<>(timeline);
    }

    public ArrayList<LocationPoint> getLocationList() {
        return locationList;
    }
}
