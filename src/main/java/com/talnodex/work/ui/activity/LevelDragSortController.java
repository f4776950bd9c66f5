/*
 * Drag-sort controller for the customer-level list. It lets rows be dragged only from their right
 * edge and never removed. It builds the floating view from the adapter's own row view, and it
 * clamps that view's vertical position against the row at dropPosition. onCreateFloatView records
 * fromPosition, and onDragFloatView reads it to decide which side of that row the drag must stay
 * on.
 */
package com.talnodex.work.ui.activity;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.talnodex.waiqin.R;
import com.talnodex.widget.dslv.DragSortController;
import com.talnodex.widget.dslv.DragSortListView;
import com.talnodex.work.ui.adapter.LevelListAdapter;

class LevelDragSortController extends DragSortController
{
    /**
     * Set when the float view is created, then compared with dropPosition to choose the clamp
     * direction.
     */
    private int fromPosition;
    final CustomerLevelActivity activity;
    private int dragItemHeight;
    private DragSortListView listView;
    private LevelListAdapter adapter;
    /**
     * Boundary row index, taken from adapter.getMaxCount() once at construction and not updated
     * afterwards.
     */
    private int dropPosition;

    public LevelDragSortController(CustomerLevelActivity activity, DragSortListView listView, LevelListAdapter adapter) {
        super(listView, R.id.quick_operation_item_group, 0, 0);
        this.activity = activity;
        this.dragItemHeight = -1;

        // Rows can be reordered, but dragging can never remove one.
        setRemoveEnabled(false);
        this.listView = listView;
        this.adapter = adapter;
        this.dropPosition = adapter.getMaxCount();
    }

    // Dragging only starts from the right eighth of a row.
    @Override
    public int startDragPosition(MotionEvent event) {
        int position = super.dragHandleHitPosition(event);
        // Integer math: for a list 800 pixels wide the limit is 700, so a touch at x = 700 returns
        // -1 and a touch at x = 701 keeps the hit position.
        if ((int) event.getX() <= this.listView.getWidth() * 7 / 8) {
            position = -1;
        }
        return position;
    }

    @Override
    public View onCreateFloatView(int position) {
        this.fromPosition = position;
        View view = this.adapter.getView(position, null, this.listView);
        view.setBackgroundResource(R.drawable.quick_operation_move_item_bg);
        // 10000 is the highest drawable level, so a level-dependent background is shown at its
        // full state.
        view.getBackground().setLevel(10000);
        return view;
    }

    // Keeps the floating view on its own side of the row at dropPosition.
    @Override
    public void onDragFloatView(View view, Point point, Point point2) {
        int firstVisiblePosition = this.listView.getFirstVisiblePosition();
        int dividerHeight = this.listView.getDividerHeight();
        if (this.dragItemHeight == -1) {
            this.dragItemHeight = view.getHeight();
        }
        View firstChild = this.listView.getChildAt(0);
        // getChildAt counts from the first visible row, so it returns null when the boundary row
        // is off screen, and the float is then left unclamped.
        View childAt = this.listView.getChildAt(this.dropPosition - firstVisiblePosition);
        if (childAt == null) {
            return;
        }
        // The drag started below the boundary, so the float's y is kept at or below the boundary
        // row's bottom plus the divider.
        if (this.fromPosition > this.dropPosition) {
            int bottom = childAt.getBottom() + dividerHeight;
            if (point.y < bottom) {
                point.y = bottom;
                return;
            }
            return;
        }
        // The drag started above the boundary. For example, with a boundary top of 300, a divider
        // of 2 and a float height of 100, y is capped at 198, and it is raised to at least the
        // first child's height, such as 80.
        int top = (childAt.getTop() - dividerHeight) - view.getHeight();
        int h = firstChild.getHeight();
        if (point.y > top) {
            point.y = top;
        } else if (point.y < h) {
            point.y = h;
        }
    }

    @Override
    public void onDestroyFloatView(View view) {
    }
}
