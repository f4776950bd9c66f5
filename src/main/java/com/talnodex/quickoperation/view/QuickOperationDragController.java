/*
 * Limits drag sorting to the selected group of the settings list. A drag starts only on a selected
 * row touched in the rightmost eighth of the list width. While dragging, the floating row is
 * clamped so it can't pass the header of the unselected group or rise into the top header area. It
 * reads the header row from the adapter once, at construction, so a new controller is made
 * whenever the adapter is replaced.
 */
package com.talnodex.quickoperation.view;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.talnodex.waiqin.R;
import com.talnodex.widget.dslv.DragSortController;
import com.talnodex.widget.dslv.DragSortListView;

/**
 * 描述：拖动控制，只允许在已选中的分组内拖动排序
 */
class QuickOperationDragController extends DragSortController {

    final QuickOperationSettingsActivity activity;

    private int itemHeight = -1;
    private int dragPosition;
    private int headerPosition;
    private QuickOperationAdapter adapter;

    public QuickOperationDragController(QuickOperationSettingsActivity activity, DragSortListView dslv, QuickOperationAdapter adapter) {
        super(dslv, R.id.quick_operation_item_group, 0, 0);
        this.activity = activity;
        setRemoveEnabled(false);
        // Also stores the list in the activity, where the drag callbacks read its width, children
        // and scroll position.
        activity.listView = dslv;
        this.adapter = adapter;
        headerPosition = adapter.getSelectedHeaderPosition();
    }

    @Override
    public int startDragPosition(MotionEvent ev) {
        int res = super.dragHandleHitPosition(ev);
        // Rejects the top header, the unselected header and every row after it, so only selected
        // items can be dragged.
        if (res >= headerPosition || res == 0) {
            return -1;
        }

        // 只有按在条目最右侧八分之一处才开始拖动
        int width = activity.listView.getWidth();
        // For example, with a width of 800 the touch x must be above 700.
        if ((int) ev.getX() <= width * 7 / 8) {
            return -1;
        }

        return res;
    }

    @Override
    public View onCreateFloatView(int pos) {
        // Remembered so onDragFloatView knows which side of the header the drag began on.
        dragPosition = pos;
        View floatView = adapter.getView(pos, null, activity.listView);
        floatView.setBackgroundResource(R.drawable.quick_operation_move_item_bg);
        Drawable d = floatView.getBackground();
        // 10000 is the highest level a Drawable takes.
        d.setLevel(10000);
        return floatView;
    }

    @Override
    public void onDragFloatView(View floatV, Point floatPoint, Point touch) {
        int min = activity.listView.getFirstVisiblePosition();
        int dw = activity.listView.getDividerHeight();
        // Measured once from the first float view and reused for later drags.
        if (itemHeight == -1) {
            itemHeight = floatV.getHeight();
        }

        /**拖动选项不能高于快捷操作的头*/
        View top = activity.listView.getChildAt(0);
        // getChildAt takes an index among the visible children, hence the subtraction. It returns
        // null when the header is scrolled out of view, and then no clamping happens.
        View v = activity.listView.getChildAt(headerPosition - min);
        if (v != null) {
            if (dragPosition > headerPosition) {
                int bot = v.getBottom() + dw;
                if (floatPoint.y < bot) {
                    floatPoint.y = bot;
                }
            } else {
                // Keeps the floating row's bottom above the unselected header. It is also kept
                // below the height of the first visible child, which is the top header area when
                // the list is not scrolled.
                int top_v = v.getTop() - dw - floatV.getHeight();
                int margin_t = top.getHeight();
                if (floatPoint.y > top_v) {
                    floatPoint.y = top_v;
                } else if (floatPoint.y < margin_t) {
                    floatPoint.y = margin_t;
                }
            }
        }

    }


    /**
     * Nothing to undo, because the float view is a throwaway view built in onCreateFloatView.
     */
    @Override
    public void onDestroyFloatView(View view) {

    }
}
