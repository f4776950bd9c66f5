package com.talnodex.visit.widget.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.talnodex.waiqin.R;

/**
 * A layout around a scrolling target (child id swipe_target) that refreshes when the target is
 * pulled down at its top and loads more when it is pulled up at its bottom. The optional header
 * (swipe_refresh_header) and footer (swipe_load_more_footer) children are shown above and below
 * the target while it is pulled; an Indicator view among them is told of each step.
 */
public class SwipeToLoadLayout extends ViewGroup {
    private static final float DRAG_RATIO = 0.5f;
    private static final int SCROLL_DURATION = 300;

    View headerView;
    View targetView;
    View footerView;
    int status = SwipeStatus.DEFAULT;
    OnRefreshListener refreshListener;
    OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;

    private final HeaderIndicatorHandler headerHandler;
    private final FooterIndicatorHandler footerHandler;
    private final AutoScroller autoScroller;
    private final int touchSlop;

    /** Current offset of the target: positive while pulled down, negative while pulled up. */
    private int offset;
    private float downY;
    private float lastY;
    private boolean dragging;
    /** The status to enter when the running auto scroll ends, or DEFAULT. */
    private int pendingStatus = SwipeStatus.DEFAULT;
    /** A setRefreshing/setLoadingMore(true) that came before the header or footer was measured. */
    private int pendingAction = SwipeStatus.DEFAULT;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headerHandler = new HeaderIndicatorHandler(this);
        footerHandler = new FooterIndicatorHandler(this);
        autoScroller = new AutoScroller(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Whether the target may be pulled up to load more (on by default).
     */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = findViewById(R.id.swipe_refresh_header);
        targetView = findViewById(R.id.swipe_target);
        footerView = findViewById(R.id.swipe_load_more_footer);
        if (headerView != null && headerView instanceof Indicator) {
            headerView.setVisibility(GONE);
        }
        if (footerView != null && footerView instanceof Indicator) {
            footerView.setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (targetView != null) {
            targetView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        }
        if (footerView != null) {
            measureChild(footerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (targetView != null) {
            targetView.layout(left, top + offset, left + targetView.getMeasuredWidth(),
                    top + offset + targetView.getMeasuredHeight());
        }
        if (headerView != null) {
            headerView.layout(left, top + offset - headerView.getMeasuredHeight(),
                    left + headerView.getMeasuredWidth(), top + offset);
        }
        if (footerView != null) {
            footerView.layout(left, top + height + offset, left + footerView.getMeasuredWidth(),
                    top + height + offset + footerView.getMeasuredHeight());
        }
        if (pendingAction != SwipeStatus.DEFAULT) {
            post(new LayoutRunnable(this));
        }
    }

    private int headerHeight() {
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    private int footerHeight() {
        return footerView == null ? 0 : footerView.getMeasuredHeight();
    }

    public boolean isRefreshing() {
        return SwipeStatus.isRefreshing(status);
    }

    public boolean isLoadingMore() {
        return SwipeStatus.isLoadingMore(status);
    }

    /**
     * Starts (scrolls the header in and calls the refresh listener) or ends a refresh.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!SwipeStatus.isDefault(status)) {
                return;
            }
            if (headerView != null && headerHeight() == 0) {
                // Not measured yet: done after the next layout.
                pendingAction = SwipeStatus.REFRESHING;
                return;
            }
            setStatus(SwipeStatus.SWIPING_TO_REFRESH);
            headerHandler.onShow();
            animateTo(headerHeight(), SwipeStatus.REFRESHING);
        } else if (SwipeStatus.isRefreshing(status) || pendingAction == SwipeStatus.REFRESHING) {
            pendingAction = SwipeStatus.DEFAULT;
            setStatus(SwipeStatus.REFRESH_RETURNING);
            animateTo(0, SwipeStatus.DEFAULT);
        }
    }

    /**
     * Starts (scrolls the footer in and calls the load-more listener) or ends loading more.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (!SwipeStatus.isDefault(status)) {
                return;
            }
            if (footerView != null && footerHeight() == 0) {
                pendingAction = SwipeStatus.LOADING_MORE;
                return;
            }
            setStatus(SwipeStatus.SWIPING_TO_LOAD_MORE);
            footerHandler.onShow();
            animateTo(-footerHeight(), SwipeStatus.LOADING_MORE);
        } else if (SwipeStatus.isLoadingMore(status) || pendingAction == SwipeStatus.LOADING_MORE) {
            pendingAction = SwipeStatus.DEFAULT;
            setStatus(SwipeStatus.LOAD_MORE_RETURNING);
            animateTo(0, SwipeStatus.DEFAULT);
        }
    }

    /**
     * Runs a setRefreshing/setLoadingMore(true) that had to wait for the layout.
     */
    void runPendingAction() {
        int action = pendingAction;
        pendingAction = SwipeStatus.DEFAULT;
        if (action == SwipeStatus.REFRESHING) {
            setRefreshing(true);
        } else if (action == SwipeStatus.LOADING_MORE) {
            setLoadingMore(true);
        }
    }

    private void animateTo(int targetOffset, int statusAfter) {
        pendingStatus = statusAfter;
        int distance = targetOffset - offset;
        if (distance == 0) {
            onAutoScrollFinished();
        } else {
            autoScroller.startScrollBy(distance, SCROLL_DURATION);
        }
    }

    /**
     * One frame of an automatic scroll.
     */
    void autoScroll(int deltaY) {
        moveBy(deltaY, true, true);
    }

    /**
     * The automatic scroll reached its end: enter the status it was heading for.
     */
    void onAutoScrollFinished() {
        int next = pendingStatus;
        pendingStatus = SwipeStatus.DEFAULT;
        if (next == SwipeStatus.REFRESHING) {
            setStatus(SwipeStatus.REFRESHING);
            headerHandler.onRefresh();
        } else if (next == SwipeStatus.LOADING_MORE) {
            setStatus(SwipeStatus.LOADING_MORE);
            footerHandler.onLoadMore();
        } else {
            headerHandler.onReset();
            footerHandler.onReset();
            setStatus(SwipeStatus.DEFAULT);
            offset = 0;
            requestLayout();
            headerHandler.onHide();
            footerHandler.onHide();
        }
    }

    private void setStatus(int newStatus) {
        status = newStatus;
    }

    private void moveBy(int deltaY, boolean released, boolean automatic) {
        offset += deltaY;
        if (targetView != null) {
            targetView.offsetTopAndBottom(deltaY);
        }
        if (headerView != null) {
            headerView.offsetTopAndBottom(deltaY);
        }
        if (footerView != null) {
            footerView.offsetTopAndBottom(deltaY);
        }
        if (offset > 0) {
            headerHandler.onScroll(offset, released, automatic);
        } else if (offset < 0) {
            footerHandler.onScroll(offset, released, automatic);
        }
        invalidate();
    }

    private boolean canPullDown() {
        return refreshListener != null && targetView != null && !targetView.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return loadMoreEnabled && loadMoreListener != null && targetView != null && !targetView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (SwipeStatus.isDefault(status)) {
                    float dy = ev.getY() - downY;
                    if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                        dragging = true;
                        lastY = ev.getY();
                        if (dy > 0) {
                            setStatus(SwipeStatus.SWIPING_TO_REFRESH);
                            headerHandler.onShow();
                        } else {
                            setStatus(SwipeStatus.SWIPING_TO_LOAD_MORE);
                            footerHandler.onShow();
                        }
                    }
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
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return super.onTouchEvent(event);
                }
                int delta = (int) ((event.getY() - lastY) * DRAG_RATIO);
                lastY = event.getY();
                boolean pullingDown = status == SwipeStatus.SWIPING_TO_REFRESH || status == SwipeStatus.RELEASE_TO_REFRESH;
                // The target never crosses back over its resting place during one drag.
                if (pullingDown && offset + delta < 0) {
                    delta = -offset;
                } else if (!pullingDown && offset + delta > 0) {
                    delta = -offset;
                }
                moveBy(delta, false, false);
                if (pullingDown) {
                    boolean beyond = headerHeight() > 0 && offset >= headerHeight();
                    if (beyond && status == SwipeStatus.SWIPING_TO_REFRESH) {
                        setStatus(SwipeStatus.RELEASE_TO_REFRESH);
                        headerHandler.onTrigger();
                    } else if (!beyond && status == SwipeStatus.RELEASE_TO_REFRESH) {
                        setStatus(SwipeStatus.SWIPING_TO_REFRESH);
                    }
                } else {
                    boolean beyond = footerHeight() > 0 && -offset >= footerHeight();
                    if (beyond && status == SwipeStatus.SWIPING_TO_LOAD_MORE) {
                        setStatus(SwipeStatus.RELEASE_TO_LOAD_MORE);
                        footerHandler.onTrigger();
                    } else if (!beyond && status == SwipeStatus.RELEASE_TO_LOAD_MORE) {
                        setStatus(SwipeStatus.SWIPING_TO_LOAD_MORE);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    onRelease();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Released past the header (footer) height: refresh (load more); otherwise spring back.
     */
    private void onRelease() {
        if (status == SwipeStatus.RELEASE_TO_REFRESH) {
            animateTo(headerHeight(), SwipeStatus.REFRESHING);
        } else if (status == SwipeStatus.RELEASE_TO_LOAD_MORE) {
            animateTo(-footerHeight(), SwipeStatus.LOADING_MORE);
        } else {
            animateTo(0, SwipeStatus.DEFAULT);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        autoScroller.cancelScroll();
    }
}
