package com.talnodex.homepage.homepagelist;

import com.talnodex.homepage.data.entity.SubscriptionInfo;
import com.talnodex.homepage.data.entity.SubscriptionItem;
import com.talnodex.work.entity.WorkItem2;

import java.util.List;

/**
 * Between the home page (HomePageFragment) and HomePagePresenter.
 */
public interface HomePageContract {

    /**
     * The home page: report carousel, work grid and subscription cards.
     */
    interface View2 {
        /** Loads the page again (asked by the presenter when the home settings were saved). */
        void refreshData();

        void showReports(List<SubscriptionItem> items);

        void showWorkItems(List<WorkItem2> workItems);

        void showSubscriptions(List<SubscriptionInfo> subscriptions);

        void hideRefresh();
    }
}
