/*
 * Gesture handler for a table that scrolls sideways through its own scroller. The first scroll of
 * a gesture locks the table's scrollState to horizontal or vertical; horizontal scrolls and flings
 * move the table's offset, and vertical motion is left unconsumed. A touch down halts any running
 * fling.
 */
package com.talnodex.widget;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class HVTableGestureListener extends GestureDetector.SimpleOnGestureListener {

    final HVTableView table;

    HVTableGestureListener(HVTableView table) {
        this.table = table;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Read before stopScroll, so it reports whether a fling was still running; only such a
        // touch is consumed.
        boolean flag = !table.scroller.isFinished();
        table.stopScroll();
        return flag;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean isHorizon = false;
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            isHorizon = true;
            table.measureHeaderWidth();
            // Velocity is negated because the offset moves opposite to the finger, and the fling
            // is clamped between 0 and headerWidth minus the screen width, which is why the header
            // width is measured first.
            table.scroller.fling(table.scrollOffset, 0, (int) velocityX * -1, 0, 0, table.headerWidth - table.getScreenWidth(), 0, 0);
            table.scheduleFrame();
            table.scrollState = ScrollStatus.HORIZON;
        } else {
            isHorizon = super.onFling(e1, e2, velocityX, velocityY);
        }
        return isHorizon;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean isHorizon = Math.abs(distanceX) > Math.abs(distanceY);
        // The direction is chosen only while the state is INIT, from whichever of distanceX or
        // distanceY is larger; later events keep that mode.
        if (table.scrollState == ScrollStatus.INIT) {
            if (isHorizon) {
                table.scrollState = ScrollStatus.HORIZON;
                Log.d(HVTableView.TAG, StringResources.getString(R.string.zuoyouhuadongmoshi));
            } else {
                table.scrollState = ScrollStatus.VERTICAL;
                Log.d(HVTableView.TAG, StringResources.getString(R.string.shangxiahuadongmoshi));
            }
        }
        if (table.scrollState == ScrollStatus.HORIZON) {
            table.scrollByDelta(distanceX);
        }
        return table.scrollState == ScrollStatus.HORIZON;
    }
}
