/*
 * Applies the same drag detection as DragListView to touches that reach this layout itself. Its
 * at-top test delegates to the DragListView given through setDragListView. Without a list, isAtTop
 * is false, and every event goes to RelativeLayout handling unless DragFlags.dragDisabled is set,
 * in which case events are consumed and not passed on. Each drag step calls onDragMove with the
 * upward delta, and ACTION_UP ends the drag with onDragEnd; onReachBottom is never called here.
 * The same static DragFlags control both this class and the list.
 */
package com.talnodex.widget.visitlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 处理上下拉的切换
 *
 * @see com.talnodex.widget.visitlistview.DragListView
 */
public class DragRelativeLayout extends RelativeLayout {
    @SuppressWarnings("unused")
    private static final String TAG = DragRelativeLayout.class.getSimpleName();

    /**
     * Both lastY and downY hold screen y from getRawY, so they match the coordinates the list
     * uses.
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

    private boolean movedUp = true;

    /**
     * 拖动的方向
     */
    private LayoutDragDirection direction = LayoutDragDirection.NONE;

    private DragListener listener;

    private DragListView dragListView;

    public DragRelativeLayout(Context context) {
        super(context);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(DragListener listener) {
        this.listener = listener;
    }

    public void setDragListView(DragListView dragListView) {
        this.dragListView = dragListView;
    }

    /**
     * 判断是否位于顶部
     */
    public boolean isAtTop() {
        // False when no list has been set, which turns off drag handling in this layout.
        return dragListView != null && dragListView.isAtTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        // 全局抽动开关
        if (!DragFlags.dragDisabled) {

            float y = ev.getRawY();
            if (isAtTop()) {
                switch (ev.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // The flags are copied on ACTION_DOWN, so changing DragFlags during a
                        // gesture takes effect only on the next one.
                        upEnabled = DragFlags.upDragEnabled;
                        downEnabled = DragFlags.downDragEnabled;
                        downY = y;
                        lastY = y;
                        handled = upEnabled || downEnabled;
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap without a drag leaves ACTION_UP to RelativeLayout.
                        if (dragging) {
                            if (listener != null) {
                                listener.onDragEnd(movedUp);
                            }
                            dragging = false;
                            handled = true;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // Clears dragging without calling onDragEnd; the event still reaches
                        // super.
                        dragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!dragging) {
                            // Example: a press at y 300 that moves to 315 gives y - downY = 15,
                            // which is over 10, so the direction is DOWN; the drag starts only if
                            // downDragEnabled was true on ACTION_DOWN.
                            if (downY - y > 10) {
                                direction = LayoutDragDirection.UP;
                            } else if (y - downY > 10) {
                                direction = LayoutDragDirection.DOWN;
                            } else {
                                direction = LayoutDragDirection.NONE;
                            }
                            if ((downEnabled && direction == LayoutDragDirection.DOWN)
                                    || (upEnabled && direction == LayoutDragDirection.UP)) {
                                // 此时才真正开始拖动
                                dragging = true;
                            }
                        }

                        if (dragging) {
                            // movedUp reflects only the last step, so a drag that goes up and then
                            // ends on a small downward step reports false to onDragEnd.
                            movedUp = lastY - y > 0;
                            if (listener != null) {
                                listener.onDragMove((int) (lastY - y));
                            }
                            handled = true;
                        }
                        // Updated on every move so that each delta covers only the latest step.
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
        // Always true, so this layout keeps receiving the rest of the gesture.
        return true;
    }
}
