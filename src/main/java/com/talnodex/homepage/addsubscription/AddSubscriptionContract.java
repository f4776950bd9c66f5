package com.talnodex.homepage.addsubscription;

import com.talnodex.homepage.data.entity.SubscriptionItem;
import com.talnodex.homepage.data.entity.SubscriptionTab;

import java.util.List;

/**
 * Between the subscribe screen (AddSubscriptionActivity) and its presenter
 * (AddSubscriptionPresenter, one per kind of item).
 */
public interface AddSubscriptionContract {

    /**
     * The subscribe screen: a title, one page per tab, confirm and back.
     */
    interface AddSubscriptionView {
        void finishWithCancel();

        void finishWithResult(List<SubscriptionItem> selectedItems);

        void showLoading();

        void hideLoading();

        void showTitle(String title);

        void showTabs(List<SubscriptionTab> tabs);

        void showEmptyView();

        void hideEmptyView();

        void showToast(String message);
    }
}
