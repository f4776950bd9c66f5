/*
 * Leaves edit mode when the report list is touched in empty space under its visible rows, by
 * summing the child heights plus the dividers between them and comparing the touch y with that
 * total.
 */
package com.talnodex.fragment;

import android.view.MotionEvent;
import android.view.View;

class ReportTouchListener implements View.OnTouchListener {
    final ReportFragment fragment;

    ReportTouchListener(ReportFragment audio) {
        this.fragment = audio;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only acts on ACTION_DOWN in edit mode; the touch is never consumed.
        if (this.fragment.editMode && event.getAction() == MotionEvent.ACTION_DOWN) {
            int adapterViewHeight = 0;
            int childCount = this.fragment.reportListView.getChildCount();
            if (childCount > 0) {
                float yMotion = event.getY();
                int dividerHeight = this.fragment.reportListView.getDividerHeight();
                for (int i = 0; i < childCount; i++) {
                    adapterViewHeight += this.fragment.reportListView.getChildAt(i).getHeight();
                }
                // a touch below the last item leaves edit mode
                if (yMotion > ((float) (((childCount - 1) * dividerHeight) + adapterViewHeight))) {
                    this.fragment.exitEditMode();
                }
            }
        }
        return false;
    }
}
