package org.taptwo.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Stand-in for the ViewFlow library's {@code ViewFlow}: a horizontal flow of adapter views that
 * shows one item at a time, filling the whole widget. A horizontal swipe shows the next or the
 * previous item; an attached {@link CircleFlowIndicator} marks which item is shown.
 */
public class ViewFlow extends AdapterView<Adapter> {

    private Adapter adapter;
    private int currentPosition;
    private View currentView;
    private CircleFlowIndicator indicator;
    private final int touchSlop;
    private float downX;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showItem(currentPosition);
        }

        @Override
        public void onInvalidated() {
            showItem(currentPosition);
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        setAdapter(adapter, 0);
    }

    /**
     * Shows the adapter's items, starting with the one at initialPosition.
     */
    public void setAdapter(Adapter adapter, int initialPosition) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        showItem(initialPosition);
    }

    @Override
    public View getSelectedView() {
        return currentView;
    }

    @Override
    public void setSelection(int position) {
        showItem(position);
    }

    /**
     * The indicator that marks the item shown.
     */
    public void setFlowIndicator(CircleFlowIndicator indicator) {
        this.indicator = indicator;
        if (indicator != null) {
            indicator.setViewFlow(this);
            indicator.onSwitched(currentPosition);
        }
    }

    int getItemCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private void showItem(int position) {
        int count = getItemCount();
        removeAllViewsInLayout();
        currentView = null;
        if (count == 0) {
            currentPosition = 0;
        } else {
            currentPosition = Math.max(0, Math.min(position, count - 1));
            currentView = adapter.getView(currentPosition, null, this);
            LayoutParams params = currentView.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(currentView, 0, params, true);
        }
        if (indicator != null) {
            indicator.onSwitched(currentPosition);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (currentView != null) {
            currentView.measure(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (currentView != null) {
            currentView.layout(0, 0, right - left, bottom - top);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                dragging = false;
                // A swipe of a quarter of the width (at least the touch slop) turns the page.
                float threshold = Math.max(touchSlop, getWidth() / 4f);
                if (dx < -threshold && currentPosition < getItemCount() - 1) {
                    showItem(currentPosition + 1);
                } else if (dx > threshold && currentPosition > 0) {
                    showItem(currentPosition - 1);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
