/*
 * Touch handler set on a ViewPopupWindow's content view. It looks up the pop_layout child's top on
 * every touch and consumes all touches, dismissing only on qualifying releases.
 */
package com.talnodex.work.ui.popup;

import android.view.MotionEvent;
import android.view.View;

import com.talnodex.waiqin.R;

// Dismisses the popup when a touch is released above its layout.
class ViewOutsideTouchListener implements View.OnTouchListener {

    ViewOutsideTouchListener(ViewPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int top = this.popup.contentView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        // The comparison is strict: a release exactly at the layout's top edge keeps the popup
        // open.
        if (event.getAction() == MotionEvent.ACTION_UP && y < top) {
            this.popup.dismiss();
        }
        return true;
    }

    final ViewPopupWindow popup;
}
