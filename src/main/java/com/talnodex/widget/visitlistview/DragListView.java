/*
 * A ListView that, while scrolled to its top, turns vertical finger drags into
 * DragListener.onDragMove deltas and a final onDragEnd. It also reports onReachBottom when
 * scrolling stops at the last item after an upward drag was detected. The allowed drag directions
 * are copied from DragFlags on each ACTION_DOWN, and a drag starts only after the finger moves
 * more than 10px in an allowed direction. Until then, or when the list is not at its top, events
 * go to normal ListView handling. When DragFlags.dragDisabled is set, onTouchEvent consumes every
 * event without passing it on.
 */
package com.talnodex.widget.visitlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class DragListView extends ListView implements AbsListView.OnScrollListener {
    @SuppressWarnings("unused")
    private static final String TAG = DragListView.class.getSimpleName();

    /**
     * Both lastY and downY hold screen y from getRawY, so the values do not depend on where this
     * view sits.
     */
    private float lastY;

    private float downY;

    /**
     * 是否允许上拉
     */
    private boolean upEnabled = true;
    /**
     * 是否允许下拉
     */
    private boolean downEnabled = false;

    /**
     * 已经开始拖拽
     */
    private boolean dragging = false;

    /**
     * Whether the latest drag step moved the finger up; this is the value passed to onDragEnd.
     */
    private boolean movedUp = true;

    /**
     * 拖动的方向
     */
    private ListDragDirection direction = ListDragDirection.NONE;

    private DragListener listener;

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // direction keeps the value from the last ACTION_MOVE decision, so this fires only after a
        // gesture classified as UP. Example: with 20 items, a last visible position of 19 equals
        // getCount() - 1.
        if (scrollState == SCROLL_STATE_IDLE && direction == ListDragDirection.UP) {
            // 到底了
            int lastPosition = view.getLastVisiblePosition();
            if (lastPosition == view.getCount() - 1) {
                // 通知底部监听器
                if (listener != null) {
                    listener.onReachBottom();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    /**
     * 判断是否位于顶部
     */
    public boolean isAtTop() {
        // An empty list counts as at the top. Otherwise item 0 must be first and its top edge
        // exactly 0, so a partly scrolled first row gives false.
        return getChildCount() == 0
                || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() == 0);
    }

    public void setListener(DragListener listener) {
        this.listener = listener;
    }

    private void init(Context context) {
        // Registers this object for scroll callbacks; a later setOnScrollListener call from
        // elsewhere would replace it and stop onReachBottom.
        setCacheColorHint(0);
        setOnScrollListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        // 全局抽动开关
        if (!DragFlags.dragDisabled) {
            float y = ev.getRawY();
            // When the list is not at its top, no case runs and the event goes straight to super.
            if (isAtTop()) {
                switch (ev.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        upEnabled = DragFlags.upDragEnabled;
                        downEnabled = DragFlags.downDragEnabled;
                        downY = y;
                        lastY = y;
                        // ACTION_DOWN is kept from the ListView when either direction is enabled;
                        // with both disabled, the ListView receives it.
                        handled = upEnabled || downEnabled;
                        break;
                    case MotionEvent.ACTION_UP:
                        // ACTION_UP is consumed only when a drag was in progress, so a plain tap
                        // still reaches the ListView.
                        if (dragging) {
                            if (listener != null) {
                                listener.onDragEnd(movedUp);
                            }
                            dragging = false;
                            handled = true;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture clears dragging without calling onDragEnd, and the
                        // event still goes to super.
                        dragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!dragging) {
                            // Example: a press at y 500 that moves to 485 gives downY - y = 15,
                            // which is over 10, so the direction is UP.
                            if (downY - y > 10) {
                                direction = ListDragDirection.UP;
                            } else if (y - downY > 10) {
                                direction = ListDragDirection.DOWN;
                            } else {
                                direction = ListDragDirection.NONE;
                            }
                            // The direction is recomputed on each move until a drag starts. After
                            // that, dragging stays true until ACTION_UP or ACTION_CANCEL, even if
                            // the finger reverses.
                            if ((downEnabled && direction == ListDragDirection.DOWN)
                                    || (upEnabled && direction == ListDragDirection.UP)) {
                                // 此时才真正开始拖动
                                dragging = true;
                            }
                        }

                        if (dragging) {
                            // The delta is positive for upward motion. Example: lastY 485 and y
                            // 480 give onDragMove(5).
                            movedUp = lastY - y > 0;
                            if (listener != null) {
                                listener.onDragMove((int) (lastY - y));
                            }
                            handled = true;
                        }
                        // lastY advances on every move, dragging or not, so the first drag delta
                        // covers only the last step and not the distance since the press.
                        lastY = y;
                        break;
                    default:
                        break;
                }
            }
            if (!handled) {
                super.onTouchEvent(ev);
            }
        }
        // Always true, so this view keeps receiving the gesture whether it handled the events
        // itself or passed them to super.
        return true;
    }
}
