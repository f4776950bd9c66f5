/*
 * Dismisses the AddSchedulePopWindow when a touch is released at a y coordinate above the top of
 * its pop_layout view, treating that area as outside the menu.
 */
package com.talnodex.widget.popMenu;

import android.view.MotionEvent;
import android.view.View;

import com.talnodex.waiqin.R;

class OutsideTouchListener implements View.OnTouchListener{

    final AddSchedulePopWindow dialog;

    OutsideTouchListener(AddSchedulePopWindow dialog){
        this.dialog=dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = dialog.contentView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                dialog.dismiss();
            }
        }
        // Returns true for every event, so the touch is consumed whether or not it dismissed.
        return true;
    }
}
