/*
 * Orders camera sizes by pixel area, largest first.
 */
package com.talnodex.camera;

import android.hardware.Camera;

import java.util.Comparator;

class CameraSizeComparator implements Comparator {
    final CameraActivity activity;

    CameraSizeComparator(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareSizes((Camera.Size) arg0, (Camera.Size) arg1);
    }

    public int compareSizes(Camera.Size a, Camera.Size b) {
        int mapa = a.height * a.width;
        int mapb = b.height * b.width;
        // Returns -1 when a is larger, so 1920x1080 (2073600) sorts before 1280x720 (921600);
        // equal areas compare as 0.
        return mapb < mapa ? -1 : mapb > mapa ? 1 : 0;
    }
}
