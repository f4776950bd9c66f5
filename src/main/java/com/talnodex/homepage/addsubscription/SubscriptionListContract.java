package com.talnodex.homepage.addsubscription;

import com.talnodex.homepage.data.entity.SubscriptionItem;

import java.util.List;

/**
 * Between one page of the subscribe screen (SubscriptionListFragment) and
 * SubscriptionListPresenter.
 */
public interface SubscriptionListContract {

    /**
     * A page: the items with their ticks, a header that ticks all.
     */
    interface SubscriptionListView {
        void showItems(List<SubscriptionItem> items);

        void showEmptyView();

        void hideEmptyView();

        void showAllSelected(boolean selected);
    }
}
