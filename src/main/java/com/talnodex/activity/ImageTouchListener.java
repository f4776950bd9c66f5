/*
 * Turns raw touch events on ImageActivity's image into a horizontal drag, a two-finger pinch zoom,
 * a double-tap zoom toggle and a single tap that closes the viewer. It writes the activity's
 * matrix, savedMatrix, lastPoint, midPoint, oriDist and touchMode directly; touchMode is 1 while
 * one finger drags, 2 while pinching and 0 when idle. Each gesture rebuilds the transform from
 * savedMatrix, so movement is measured from the press. A single tap posts a DelayedFinishTask,
 * which checks doubleTapDetected before closing.
 */
package com.talnodex.activity;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements View.OnTouchListener {
    final ImageActivity activity;
    /**
     * Copies of the previous press and release, kept for the double-tap test; MotionEvent.obtain
     * is used because the framework reuses the event objects it delivers.
     */
    private MotionEvent lastTapUp;
    private MotionEvent lastTapDown;
    private final int doubleTapTimeout;
    private int downY;
    /**
     * Read by DelayedFinishTask; a press that completes a double tap sets it, so the pending close
     * is skipped.
     */
    boolean doubleTapDetected;
    /**
     * Chooses the direction of the next double tap: false zooms in at the tap point, true returns
     * to fit-to-screen.
     */
    private boolean zoomToggled;
    private int downX;

    ImageTouchListener(ImageActivity activity) {
        this.activity = activity;
        this.downX = -1;
        this.downY = -1;
        this.doubleTapTimeout = 200;
        this.doubleTapDetected = false;
        this.zoomToggled = false;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent event) {
        float newDist;
        // Masks the action to its low byte so pointer-indexed actions (ACTION_POINTER_DOWN and ACTION_POINTER_UP) compare equal for
        // any finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Saves the current transform as the base that ACTION_MOVE rebuilds from.
                this.activity.savedMatrix.set(this.activity.matrix);
                this.activity.lastPoint.set(event.getX(), event.getY());
                this.downX = (int) event.getX();
                this.downY = (int) event.getY();
                this.activity.touchMode = 1;
                this.doubleTapDetected = false;
                // Both earlier events must exist, so the first tap after this listener is created
                // can never count as a double tap.
                if (this.lastTapUp != null && this.lastTapDown != null && isDoubleTap(this.lastTapDown, this.lastTapUp, event)) {
                    this.doubleTapDetected = true;
                    if (this.zoomToggled) {
                        this.activity.fitToScreen();
                        this.zoomToggled = false;
                    } else {
                        this.activity.zoomToFitAt(event);
                        this.zoomToggled = true;
                    }
                    // Returns before the common tail, so setImageMatrix and restrictScale do not
                    // run for this event; savedMatrix is refreshed so that a drag that follows
                    // starts from the new zoom.
                    this.lastTapDown = MotionEvent.obtain(event);
                    this.activity.savedMatrix.set(this.activity.matrix);
                    return true;
                }
                this.lastTapDown = MotionEvent.obtain(event);
                break;
            case MotionEvent.ACTION_MOVE:
                float[] scaleSpan = this.activity.getDisplaySize();
                if (this.activity.touchMode == 1) {
                    this.activity.matrix.set(this.activity.savedMatrix);
                    // Only the x offset from the press point is applied, and vertical motion is
                    // ignored. Example: a press at x=100 moved to x=160 pans the image 60 px.
                    this.activity.matrix.postTranslate(event.getX() - this.activity.lastPoint.x, 0.0f);
                    break;
                } else if (this.activity.touchMode == 2 && (newDist = this.activity.getFingerSpacing(event)) > 10.0f) {
                    // Example: the fingers started 200 px apart (oriDist) and are now 300 px
                    // apart, so tScale is 1.5, applied around midPoint.
                    float tScale = newDist / this.activity.oriDist;
                    // Zooming in further is refused once the first display-size value reaches the
                    // screen height; zooming out is still allowed.
                    if (scaleSpan[0] >= this.activity.metrics.heightPixels && tScale > 1.0d) {
                        return true;
                    }
                    this.activity.matrix.set(this.activity.savedMatrix);
                    this.activity.matrix.postScale(tScale, tScale, this.activity.midPoint.x, this.activity.midPoint.y);
                    break;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch starts only if the fingers are more than 10 px apart; otherwise
                // touchMode keeps its previous value.
                this.activity.oriDist = this.activity.getFingerSpacing(event);
                if (this.activity.oriDist > 10.0f) {
                    this.activity.savedMatrix.set(this.activity.matrix);
                    this.activity.setMidPoint(this.activity.midPoint, event);
                    this.activity.touchMode = 2;
                    break;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any one finger ends the gesture, and the finger still down does not drag
                // again until a new press.
                this.activity.touchMode = 0;
                break;
            case MotionEvent.ACTION_UP:
                // A tap is a release within 20 px of the press on each axis while still in drag
                // mode; a pinch leaves touchMode at 0 or 2, so it never closes the viewer.
                int x2 = (int) event.getX();
                int y = (int) event.getY();
                this.lastTapUp = MotionEvent.obtain(event);
                // A short tap closes the viewer unless a double tap follows
                if (this.activity.touchMode == 1 && Math.abs(this.downX - x2) <= 20 && Math.abs(this.downY - y) <= 20) {
                    // The close waits 400 ms, longer than the 200 ms double-tap window, so a
                    // second press has already set doubleTapDetected by the time DelayedFinishTask
                    // runs.
                    new Handler().postDelayed(new DelayedFinishTask(this), 400L);
                }
                this.activity.touchMode = 0;
                break;
        }
        // Every event except a double tap ends here: the matrix is applied and the activity's
        // restrictScale then limits the scale.
        this.activity.imageView.setImageMatrix(this.activity.matrix);
        this.activity.restrictScale();
        return true;
    }

    // A second press within 200 ms of the last release and close to it counts as a double tap
    private boolean isDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {
        boolean isDoubleTap = false;
        long upToDownTime = secondDown.getEventTime() - firstUp.getEventTime();
        if (upToDownTime <= 200) {
            int deltaX = ((int) firstUp.getX()) - ((int) secondDown.getX());
            int deltaY = ((int) firstUp.getY()) - ((int) secondDown.getY());
            // Distance is measured from the last release to the new press, and the squared test
            // means under 100 px. Example: dx 30 and dy 40 give 2500, which counts as a double
            // tap.
            isDoubleTap = deltaX * deltaX + deltaY * deltaY < 10000;
        }
        return isDoubleTap;
    }
}
