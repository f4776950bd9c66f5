package com.talnodex.widget.dslv;

import android.graphics.Point;
import android.view.View;

/**
 * Makes, moves and drops the floating View that follows the finger while a DragSortListView row
 * is dragged.
 */
public interface FloatViewManager {

    /**
     * The View to float for the row at the adapter position, or null to not start the drag.
     */
    View onCreateFloatView(int position);

    /**
     * Called on each move; floatPoint is the float view's top-left corner in list coordinates and
     * may be changed to hold the float view in place. touchPoint is the finger.
     */
    void onDragFloatView(View floatView, Point floatPoint, Point touchPoint);

    /**
     * Called when the drag ends; the float view is no longer shown.
     */
    void onDestroyFloatView(View floatView);
}
