package com.talnodex.exreport.widget.draggridview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.GridView;

/**
 * Grid whose cells can be reordered by dragging: after a press held for the drag response time
 * the pressed cell follows the finger, changing places with each cell it is moved onto (through
 * its {@link DragGridAdapter}). While dragging, the outer handler gets message 0 (the enclosing
 * scroll view must leave the touches to the grid); when the drag ends it gets message 1.
 */
public class DragGridView extends GridView {
    private long dragResponseMS = 1000;
    private Handler outerHandler;
    private boolean dragging;
    private int dragPosition = INVALID_POSITION;
    private float downX;
    private float downY;
    private final int touchSlop;
    private final Runnable startDrag = new Runnable() {
        @Override
        public void run() {
            if (dragPosition != INVALID_POSITION) {
                dragging = true;
                sendOuterMessage(0);
            }
        }
    };

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * How long (ms) a press must be held before the cell can be dragged.
     */
    public void setDragResponseMS(long dragResponseMS) {
        this.dragResponseMS = dragResponseMS;
    }

    public void setOuterHandler(Handler outerHandler) {
        this.outerHandler = outerHandler;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragPosition = pointToPosition((int) downX, (int) downY);
                postDelayed(startDrag, dragResponseMS);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop)) {
                    removeCallbacks(startDrag);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startDrag);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragging && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)) {
            return onTouchEvent(ev);
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != INVALID_POSITION && position != dragPosition && getAdapter() instanceof DragGridAdapter) {
                    ((DragGridAdapter) getAdapter()).swap(dragPosition, position);
                    dragPosition = position;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                dragPosition = INVALID_POSITION;
                sendOuterMessage(1);
                break;
            default:
                break;
        }
        return true;
    }

    private void sendOuterMessage(int what) {
        if (outerHandler != null) {
            outerHandler.sendEmptyMessage(what);
        }
    }
}
