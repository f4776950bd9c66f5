package com.talnodex.zxing;

import android.graphics.Rect;

/**
 * Told by {@link ViewfinderView} where the scan frame lies each time the frame is first drawn or
 * changes, so a screen can lay its own views (such as a scan line) over it.
 */
public interface ScanFrameCallback {

    /**
     * @param rect the scan frame in the view's coordinates
     * @param dif  the frame's height in pixels (the difference between its bottom and top)
     */
    void onScanRectChanged(Rect rect, int dif);
}
