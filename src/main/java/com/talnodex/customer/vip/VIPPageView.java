package com.talnodex.customer.vip;

import java.util.List;

/**
 * A paged list screen: the first page replaces the list, later pages are appended, and the
 * pull-to-refresh and load-more indicators follow the loading.
 *
 * @param <T> the item type
 */
public interface VIPPageView<T> {

    void showList(List<T> data);

    void appendList(List<T> appendData);

    void setRefreshing(boolean refreshing);

    void setLoadingMore(boolean loadingMore);

    void setLoadMoreEnabled(boolean enabled);

    /**
     * Ends any refresh or load-more in progress.
     */
    void hideRefreshAndLoadMore();
}
