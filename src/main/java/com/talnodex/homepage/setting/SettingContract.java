package com.talnodex.homepage.setting;

import com.talnodex.homepage.data.entity.SubscriptionItem;

import java.util.List;

/**
 * Between the home page settings screen (HomePageSettingActivity) and SettingPresenter.
 */
public interface SettingContract {

    /**
     * The settings screen: three sortable lists (reports, modules, cards).
     */
    interface SettingView {
        void refreshLists(List<SubscriptionItem> reportItems, List<SubscriptionItem> moduleItems,
                          List<SubscriptionItem> cardItems);

        void showLoading();

        void dismissLoading();

        void closePage();

        void showToast(String message);

        void startReportSelect(List<SubscriptionItem> items);

        void startModuleSelect(List<SubscriptionItem> items);

        void startCardSelect(List<SubscriptionItem> items);
    }
}
