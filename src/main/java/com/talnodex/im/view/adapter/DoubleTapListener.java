/*
 * Gesture listener that, on a double tap, asks ChatAdapter to show its current selectedText full
 * screen. It returns true to consume the gesture.
 */
package com.talnodex.im.view.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final ChatAdapter owner;

    DoubleTapListener(ChatAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        owner.openFullScreen(owner.selectedText);
        return true;
    }
}
