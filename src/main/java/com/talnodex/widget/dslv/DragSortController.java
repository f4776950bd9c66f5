package com.talnodex.widget.dslv;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;

/**
 * Touch listener and float view manager for a DragSortListView: a touch on a row's drag handle
 * (the view with the given id) starts dragging that row, at once (ON_DOWN) or once the finger
 * moves (ON_DRAG). Subclasses narrow where a drag may start through startDragPosition.
 */
public class DragSortController extends ListFloatViewManager implements View.OnTouchListener {

    /** The drag starts when the handle is touched. */
    public static final int ON_DOWN = 0;
    /** The drag starts when the finger moves after touching the handle. */
    public static final int ON_DRAG = 1;

    private final DragSortListView dslv;
    private final int dragHandleId;
    private final int dragInitMode;
    private final int removeMode;
    private boolean removeEnabled;
    private final int touchSlop;

    private int hitPos = -1;
    private int downX;
    private int downY;

    public DragSortController(DragSortListView dslv, int dragHandleId, int dragInitMode, int removeMode) {
        super(dslv);
        this.dslv = dslv;
        this.dragHandleId = dragHandleId;
        this.dragInitMode = dragInitMode;
        this.removeMode = removeMode;
        this.touchSlop = ViewConfiguration.get(dslv.getContext()).getScaledTouchSlop();
    }

    public void setRemoveEnabled(boolean enabled) {
        this.removeEnabled = enabled;
    }

    /**
     * List position of the row a drag may start from for this touch, or -1 for none.
     */
    public int startDragPosition(MotionEvent ev) {
        return dragHandleHitPosition(ev);
    }

    /**
     * List position of the row whose drag handle is under the touch, or -1 when the touch is on no
     * adapter row or outside its handle.
     */
    public int dragHandleHitPosition(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int touchPos = dslv.pointToPosition(x, y);
        int numHeaders = dslv.getHeaderViewsCount();
        int numFooters = dslv.getFooterViewsCount();
        if (touchPos == AdapterView.INVALID_POSITION || touchPos < numHeaders
                || touchPos >= dslv.getCount() - numFooters) {
            return -1;
        }
        View item = dslv.getChildAt(touchPos - dslv.getFirstVisiblePosition());
        if (item == null) {
            return -1;
        }
        View handle = dragHandleId == 0 ? item : item.findViewById(dragHandleId);
        if (handle == null || handle.getVisibility() != View.VISIBLE) {
            return -1;
        }
        int[] handleLoc = new int[2];
        int[] listLoc = new int[2];
        handle.getLocationOnScreen(handleLoc);
        dslv.getLocationOnScreen(listLoc);
        int left = handleLoc[0] - listLoc[0];
        int top = handleLoc[1] - listLoc[1];
        if (x >= left && x < left + handle.getWidth() && y >= top && y < top + handle.getHeight()) {
            return touchPos;
        }
        return -1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                hitPos = startDragPosition(ev);
                if (hitPos != -1 && dragInitMode == ON_DOWN) {
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (hitPos != -1 && dragInitMode == ON_DRAG && !dslv.isDragging()
                        && (Math.abs((int) ev.getY() - downY) > touchSlop || Math.abs((int) ev.getX() - downX) > touchSlop)) {
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                hitPos = -1;
                break;
            default:
                break;
        }
        return false;
    }

    private void startDrag() {
        View row = dslv.getChildAt(hitPos - dslv.getFirstVisiblePosition());
        int deltaX = row == null ? 0 : downX - row.getLeft();
        int deltaY = row == null ? 0 : downY - row.getTop();
        dslv.startDrag(hitPos - dslv.getHeaderViewsCount(), deltaX, deltaY);
        hitPos = -1;
    }
}
