package com.talnodex.widget.ptrListview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pull-to-refresh container: a header view above one content view. Pulling the content down while
 * it is scrolled to its top moves both down; released past {@link #getOffsetToRefresh()} (or, in
 * pull-to-refresh mode, as soon as that offset is reached) the frame starts a refresh, keeps the
 * header shown and calls the {@link RefreshListener}; {@link #refreshComplete()} moves the header
 * back up. The header is told of every step through its {@link OnUIRefreshListener}. States: 1 at
 * rest, 2 pulling, 3 refreshing, 4 refresh done.
 */
public class PtrFrameLayout extends ViewGroup {

    private static final float RESISTANCE = 2.0f;
    private static final int DEFAULT_OFFSET_DP = 60;

    /**
     * The state: 1 at rest, 2 pulling, 3 refreshing, 4 refresh done.
     */
    protected byte status = 1;

    private View headerView;
    private View contentView;
    private final PtrIndicator indicator = new PtrIndicator();
    private RefreshListener refreshListener;
    private OnUIRefreshListener uiRefreshListener;
    private boolean pullRefreshEnable = true;
    private boolean pullToRefresh;
    private boolean underTouch;
    private boolean dragging;
    private float lastY;
    private int offsetToRefresh;
    private ValueAnimator scroller;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        offsetToRefresh = (int) (DEFAULT_OFFSET_DP * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Puts the header above the content, replacing any header set before.
     */
    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(header);
    }

    public void setOnUIRefreshListener(OnUIRefreshListener listener) {
        uiRefreshListener = listener;
    }

    public void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Whether a pull may start a refresh at all.
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    /**
     * In pull-to-refresh mode the refresh starts as soon as the pull reaches the refresh offset,
     * without waiting for the release.
     */
    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public boolean isPullToRefresh() {
        return pullToRefresh;
    }

    /**
     * Offset in pixels past which a pull starts a refresh: the header's height, or 60dp without a
     * header.
     */
    public int getOffsetToRefresh() {
        return offsetToRefresh;
    }

    /**
     * Shows the header and starts a refresh as a pull would.
     */
    public void autoRefresh() {
        if (status != 1 && status != 4) {
            return;
        }
        status = 2;
        notifyStatusChanged();
        startRefresh();
    }

    /**
     * Ends the refresh and moves the header back up.
     */
    public void refreshComplete() {
        if (status != 3) {
            if (indicator.getCurrentPos() == 0 && status != 1) {
                status = 1;
                notifyStatusChanged();
            }
            return;
        }
        status = 4;
        notifyStatusChanged();
        scrollTo(0);
    }

    /**
     * Same as {@link #refreshComplete()}.
     */
    public void stopRefresh() {
        refreshComplete();
    }

    /**
     * Tells the header about the current state.
     */
    protected void notifyStatusChanged() {
        if (uiRefreshListener == null) {
            return;
        }
        switch (status) {
            case 1:
                uiRefreshListener.onUIReset(this);
                break;
            case 2:
                uiRefreshListener.onUIRefreshPrepare(this);
                break;
            case 3:
                uiRefreshListener.onUIRefreshBegin(this);
                break;
            case 4:
                uiRefreshListener.onUIRefreshComplete(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    private void findContent() {
        contentView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                contentView = child;
                break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentView == null || contentView.getParent() != this) {
            findContent();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                if (child.getMeasuredHeight() > 0) {
                    offsetToRefresh = child.getMeasuredHeight();
                }
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = indicator.getCurrentPos();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                int height = child.getMeasuredHeight();
                child.layout(left, top + offset - height, left + child.getMeasuredWidth(), top + offset);
            } else {
                child.layout(left, top + offset, left + child.getMeasuredWidth(), top + offset + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled() || !pullRefreshEnable || contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                underTouch = true;
                dragging = false;
                lastY = ev.getY();
                if (scroller != null && scroller.isRunning() && status != 3) {
                    scroller.cancel();
                }
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                int pos = indicator.getCurrentPos();
                boolean pullDown = dy > 0 && !contentView.canScrollVertically(-1);
                boolean pushUp = dy < 0 && pos > 0;
                if (status != 3 && (pullDown || pushUp || dragging)) {
                    if (!dragging) {
                        dragging = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    int step = (int) (dy / RESISTANCE);
                    lastY -= dy - step * RESISTANCE;
                    int to = Math.max(0, pos + step);
                    if (pos == 0 && to > 0 && (status == 1 || status == 4)) {
                        status = 2;
                        notifyStatusChanged();
                    }
                    movePos(to);
                    if (pullToRefresh && status == 2 && to >= offsetToRefresh) {
                        startRefresh();
                    }
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                underTouch = false;
                if (dragging) {
                    dragging = false;
                    onRelease();
                    return true;
                }
                if (indicator.getCurrentPos() > 0) {
                    onRelease();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onRelease() {
        if (status == 2 && indicator.getCurrentPos() >= offsetToRefresh) {
            startRefresh();
        } else if (status == 3) {
            scrollTo(offsetToRefresh);
        } else {
            scrollTo(0);
        }
    }

    private void startRefresh() {
        status = 3;
        notifyStatusChanged();
        scrollTo(offsetToRefresh);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void scrollTo(final int to) {
        if (scroller != null) {
            scroller.cancel();
        }
        int from = indicator.getCurrentPos();
        if (from == to) {
            onScrollFinished();
            return;
        }
        scroller = ValueAnimator.ofInt(from, to);
        scroller.setDuration(200);
        scroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                movePos((Integer) animation.getAnimatedValue());
                if ((Integer) animation.getAnimatedValue() == to) {
                    onScrollFinished();
                }
            }
        });
        scroller.start();
    }

    private void onScrollFinished() {
        if (indicator.getCurrentPos() == 0 && !underTouch && (status == 4 || status == 2)) {
            status = 1;
            notifyStatusChanged();
        }
    }

    private void movePos(int to) {
        if (to == indicator.getCurrentPos()) {
            return;
        }
        indicator.setCurrentPos(to);
        requestLayout();
        if (uiRefreshListener != null) {
            uiRefreshListener.onUIPositionChange(this, underTouch, status, indicator);
        }
    }
}
