package com.talnodex.visit.widget.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows can be swiped left to show a menu of buttons made by a
 * {@link SwipeMenuCreator}. Only one row is open at a time; a button tap goes to the
 * {@link SwipeMenuItemListener}, and opening or closing a row to the {@link SwipeStartListener}.
 */
public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator menuCreator;
    private SwipeStartListener swipeListener;
    private SwipeMenuItemListener menuItemListener;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean swiping;
    private int touchPosition = INVALID_POSITION;
    private RowLayout touchRow;
    private RowLayout openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnSwipeListener(SwipeStartListener listener) {
        this.swipeListener = listener;
    }

    public void setOnMenuItemClickListener(SwipeMenuItemListener listener) {
        this.menuItemListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /**
     * Closes the open row, if any.
     */
    public void closeMenu() {
        if (openRow != null) {
            RowLayout row = openRow;
            openRow = null;
            row.scrollTo(0, 0);
            if (swipeListener != null) {
                swipeListener.onMenuClose(row.position);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            swiping = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && isHorizontalSwipe(ev)) {
                    swiping = true;
                }
                if (swiping && touchRow != null) {
                    int base = touchRow == openRow ? touchRow.menuWidth : 0;
                    int dx = (int) (downX - ev.getX()) + base;
                    touchRow.scrollTo(Math.max(0, Math.min(dx, touchRow.menuWidth)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    if (touchRow != null) {
                        finishSwipe(touchRow);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        touchPosition = pointToPosition((int) downX, (int) downY);
        View child = touchPosition == INVALID_POSITION ? null : getChildAt(touchPosition - getFirstVisiblePosition());
        touchRow = child instanceof RowLayout ? (RowLayout) child : null;
        if (openRow != null && openRow != touchRow) {
            closeMenu();
        }
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        return touchRow != null && touchRow.menuWidth > 0 && dx > touchSlop && dx > dy;
    }

    /**
     * Opens the row when more than half of its menu shows, and closes it otherwise.
     */
    private void finishSwipe(RowLayout row) {
        if (row.getScrollX() > row.menuWidth / 2) {
            row.scrollTo(row.menuWidth, 0);
            if (openRow != row) {
                openRow = row;
                if (swipeListener != null) {
                    swipeListener.onMenuOpen(row.position);
                }
            }
        } else {
            row.scrollTo(0, 0);
            if (openRow == row) {
                openRow = null;
                if (swipeListener != null) {
                    swipeListener.onMenuClose(row.position);
                }
            }
        }
    }

    /**
     * One list row: the adapter's view at full width, followed by the menu buttons that are
     * scrolled into view by a swipe.
     */
    private class RowLayout extends LinearLayout {
        int position;
        int menuWidth;
        View contentView;
        final SwipeMenuItem menu = new SwipeMenuItem();

        RowLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                addView(createButton(context, menu.getMenuItems().get(i), i));
            }
            menuWidth = menu.getWidth();
        }

        private View createButton(Context context, SwipeMenuItemImpl item, final int index) {
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            if (item.getTitleSize() > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            button.setTextColor(item.getTitleColor());
            if (item.getBackground() != null) {
                button.setBackgroundDrawable(item.getBackground());
            }
            button.setLayoutParams(new LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean keepOpen = menuItemListener != null
                            && menuItemListener.onMenuItemClick(position, menu, index);
                    if (!keepOpen) {
                        closeMenu();
                    }
                }
            });
            return button;
        }

        void setContentView(View view) {
            if (contentView != view) {
                if (contentView != null) {
                    removeView(contentView);
                }
                contentView = view;
                addView(view, 0, new LayoutParams(SwipeMenuListView.this.getWidth() > 0
                        ? SwipeMenuListView.this.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Wraps the caller's adapter so every row gets a swipe menu.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowLayout row = convertView instanceof RowLayout ? (RowLayout) convertView : new RowLayout(getContext());
            View inner = adapter.getView(position, row.contentView, row);
            row.setContentView(inner);
            if (row == openRow && row.position != position) {
                closeMenu();
            }
            row.position = position;
            row.scrollTo(row == openRow ? row.menuWidth : 0, 0);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
