package com.talnodex.widget.dslv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView whose rows can be dragged to a new place. A drag is started by its controller (the
 * FloatViewManager set here, usually also the list's touch listener); the float view follows the
 * finger, and on release the DragSortListener is told where the row was dropped.
 */
public class DragSortListView extends ListView {

    private FloatViewManager floatViewManager;
    private DragSortListener dropListener;

    /** The floating View of the drag in progress, null when no drag runs. */
    private View floatView;
    /** Adapter position (headers not counted) of the dragged row. */
    private int srcPos = -1;
    /** Top-left corner of the float view in list coordinates. */
    private final Point floatLoc = new Point();
    private final Point touchLoc = new Point();
    /** Offset of the finger inside the dragged row. */
    private int dragDeltaX;
    private int dragDeltaY;

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFloatViewManager(FloatViewManager manager) {
        this.floatViewManager = manager;
    }

    public void setDropListener(DragSortListener listener) {
        this.dropListener = listener;
    }

    public boolean isDragging() {
        return floatView != null;
    }

    /**
     * Starts dragging the row at the adapter position; deltaX and deltaY are where the finger is
     * inside that row. Returns false when a drag already runs or no float view is made.
     */
    public boolean startDrag(int position, int deltaX, int deltaY) {
        if (floatView != null || floatViewManager == null) {
            return false;
        }
        View v = floatViewManager.onCreateFloatView(position);
        if (v == null) {
            return false;
        }
        measureFloatView(v);
        floatView = v;
        srcPos = position;
        dragDeltaX = deltaX;
        dragDeltaY = deltaY;
        View row = getChildAt(position + getHeaderViewsCount() - getFirstVisiblePosition());
        if (row != null) {
            floatLoc.set(row.getLeft(), row.getTop());
            touchLoc.set(row.getLeft() + deltaX, row.getTop() + deltaY);
        } else {
            floatLoc.set(getListPaddingLeft(), getListPaddingTop());
            touchLoc.set(floatLoc.x + deltaX, floatLoc.y + deltaY);
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        invalidate();
        return true;
    }

    private void measureFloatView(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(lp);
        }
        int widthSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                getListPaddingLeft() + getListPaddingRight(), lp.width);
        int heightSpec = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        v.measure(widthSpec, heightSpec);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (floatView != null) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (floatView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                moveFloatView((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                moveFloatView((int) ev.getX(), (int) ev.getY());
                stopDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag(false);
                break;
            default:
                break;
        }
        return true;
    }

    private void moveFloatView(int x, int y) {
        touchLoc.set(x, y);
        floatLoc.set(x - dragDeltaX, y - dragDeltaY);
        floatViewManager.onDragFloatView(floatView, floatLoc, touchLoc);
        invalidate();
    }

    /**
     * Ends the drag in progress; when drop is set the DragSortListener gets the row's old and new
     * adapter positions.
     */
    public void stopDrag(boolean drop) {
        if (floatView == null) {
            return;
        }
        View dragged = floatView;
        int from = srcPos;
        int to = dropPosition(dragged);
        floatView = null;
        srcPos = -1;
        floatViewManager.onDestroyFloatView(dragged);
        if (drop && dropListener != null && to >= 0) {
            dropListener.drop(from, to);
        }
        invalidate();
    }

    /**
     * Adapter position under the middle of the float view, kept inside the adapter's rows.
     */
    private int dropPosition(View dragged) {
        int count = getCount() - getHeaderViewsCount() - getFooterViewsCount();
        if (count <= 0) {
            return -1;
        }
        int y = floatLoc.y + dragged.getHeight() / 2;
        int pos = pointToPosition(getWidth() / 2, y);
        if (pos == INVALID_POSITION) {
            View first = getChildAt(0);
            pos = (first != null && y < first.getTop()) ? getFirstVisiblePosition() : getLastVisiblePosition();
            for (int i = 0; first != null && y >= first.getTop() && i < getChildCount(); i++) {
                if (y < getChildAt(i).getBottom() + getDividerHeight()) {
                    pos = getFirstVisiblePosition() + i;
                    break;
                }
            }
        }
        pos -= getHeaderViewsCount();
        if (pos < 0) {
            pos = 0;
        } else if (pos >= count) {
            pos = count - 1;
        }
        return pos;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (floatView != null) {
            canvas.save();
            canvas.translate(floatLoc.x, floatLoc.y);
            canvas.clipRect(0, 0, floatView.getWidth(), floatView.getHeight());
            floatView.draw(canvas);
            canvas.restore();
        }
    }
}
