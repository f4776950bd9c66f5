/*
 * Runs a Scroller animation one frame at a time on the layout's message queue. startScrollBy arms
 * the scroller and posts this runnable. Each run() hands the layout the change in y since the
 * previous frame and posts itself again. The run that finds the scroller done resets the state and
 * reports onAutoScrollFinished, unless cancelScroll asked for silence.
 */
package com.talnodex.visit.widget.swipetoloadlayout;

import android.widget.Scroller;

class AutoScroller implements Runnable {
    final SwipeToLoadLayout swipeLayout;
    private Scroller scroller;
    private int lastY;
    private boolean scrolling;
    private boolean finishSilently;

    public AutoScroller(SwipeToLoadLayout refreshingLayout) {
        this.swipeLayout = refreshingLayout;
        this.scrolling = false;
        this.finishSilently = false;
        this.scroller = new Scroller(refreshingLayout.getContext());
    }

    public void run() {
        // computeScrollOffset returns false once the animation is over; the frame that finds it
        // finished ends the scroll instead of applying deltaY.
        boolean finished = !this.scroller.computeScrollOffset() || this.scroller.isFinished();
        int currY = this.scroller.getCurrY();
        int deltaY = currY - this.lastY;
        if(finished) {
            this.finishScroll();
        } else {
            this.lastY = currY;
            this.swipeLayout.autoScroll(deltaY);
            this.swipeLayout.post(this);
        }
    }

    private void finishScroll() {
        this.lastY = 0;
        this.scrolling = false;
        this.swipeLayout.removeCallbacks(this);
        if(!this.finishSilently) {
            this.swipeLayout.onAutoScrollFinished();
        }
    }

    public void cancelScroll() {
        if(this.scrolling) {
            if(!this.scroller.isFinished()) {
                // The cancel is silent only when it cuts short an unfinished animation; cancelling
                // one that has already ended still reports onAutoScrollFinished.
                this.finishSilently = true;
                this.scroller.forceFinished(true);
            }
            this.finishScroll();
            this.finishSilently = false;
        }
    }

    final void startScrollBy(int yScrollBy, int durationMillis) {
        this.swipeLayout.removeCallbacks(this);
        this.lastY = 0;
        if(!this.scroller.isFinished()) {
            this.scroller.forceFinished(true);
        }
        this.scroller.startScroll(0, 0, 0, yScrollBy, durationMillis);
        this.swipeLayout.post(this);
        this.scrolling = true;
    }
}
