/*
 * Raw Comparator that sorts Camera.Size values by pixel area, largest first. compare casts both
 * arguments, so any other type throws ClassCastException.
 */
package com.talnodex.camera;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * 用于比较相机返回的多种分辨率的的大小关系，从大到小排序
 *
 */
class SizeAreaComparator implements Comparator {
    final ContinuousCameraActivity activity;

    SizeAreaComparator(ContinuousCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object first, Object second) {
        Camera.Size lhs = (Camera.Size) first;
        Camera.Size rhs = (Camera.Size) second;
        return compareArea(lhs, rhs);
    }

    public int compareArea(Camera.Size s1, Camera.Size s2) {
        int area1 = s1.height * s1.width;
        int area2 = s2.height * s2.width;
        // The signs are reversed to give descending order: 1920x1080 (2073600) against 1280x720
        // (921600) returns -1, and 800x600 against 600x800 returns 0.
        if (area2 < area1) {
            return -1;
        } else if (area2 > area1) {
            return 1;
        }
        return 0;
    }
}
