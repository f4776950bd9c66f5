/*
 * Turns a single tap on the label list into a row click for the owner's item click listener.
 */
package com.talnodex.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class LabelSelectGestureListener extends GestureDetector.SimpleOnGestureListener {

    final LabelSelectRecyclerView owner;

    LabelSelectGestureListener(LabelSelectRecyclerView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        View view = owner.mRecyclerView.findChildViewUnder(e.getX(), e.getY());
        if (view != null) {
            // The tapped row's adapter position is sent; a tap on empty space finds no view and
            // sends nothing, but the tap is still consumed.
            int pos = owner.mRecyclerView.getChildAdapterPosition(view);
            if (owner.onItemClickListener != null) {
                owner.onItemClickListener.onRecyclerItemClick(owner.mRecyclerView, pos);
            }
        }
        return true;
    }
}
