package com.talnodex.visit.widget.swipetoloadlayout;

/**
 * States of a SwipeToLoadLayout: negative values belong to pull-down refresh, positive values to
 * pull-up load-more, 0 is at rest.
 */
final class SwipeStatus {
    static final int REFRESH_RETURNING = -4;
    static final int REFRESHING = -3;
    static final int RELEASE_TO_REFRESH = -2;
    static final int SWIPING_TO_REFRESH = -1;
    static final int DEFAULT = 0;
    static final int SWIPING_TO_LOAD_MORE = 1;
    static final int RELEASE_TO_LOAD_MORE = 2;
    static final int LOADING_MORE = 3;
    static final int LOAD_MORE_RETURNING = 4;

    private SwipeStatus() {
    }

    static boolean isDefault(int status) {
        return status == DEFAULT;
    }

    static boolean isSwipingToRefresh(int status) {
        return status == SWIPING_TO_REFRESH;
    }

    static boolean isReleaseToRefresh(int status) {
        return status == RELEASE_TO_REFRESH;
    }

    static boolean isRefreshing(int status) {
        return status == REFRESHING;
    }

    static boolean isSwipingToLoadMore(int status) {
        return status == SWIPING_TO_LOAD_MORE;
    }

    static boolean isReleaseToLoadMore(int status) {
        return status == RELEASE_TO_LOAD_MORE;
    }

    static boolean isLoadingMore(int status) {
        return status == LOADING_MORE;
    }
}
