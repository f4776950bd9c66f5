package com.talnodex.homepage.setting;

import com.talnodex.StringResources;
import com.talnodex.homepage.data.HomePageDataSource;
import com.talnodex.homepage.data.entity.SubscriptionItem;
import com.talnodex.waiqin.R;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Arranges the home page: loads the user's subscribed reports, modules and cards into the lists
 * the screen shows (changed in place, as the screen's adapters and drag sorting use the same
 * lists), removes items, takes the items chosen on the subscribe screen, and on save stores the
 * three lists in their current order (HomePageDataSource), tells the home page
 * ({@link SettingsSavedEvent}) and closes.
 */
public class SettingPresenter {

    /**
     * Posted on EventBus when the home settings were saved.
     */
    public static class SettingsSavedEvent {
    }

    private final SettingContract.SettingView view;
    private final List<SubscriptionItem> reportItems;
    private final List<SubscriptionItem> moduleItems;
    private final List<SubscriptionItem> cardItems;
    private final HomePageDataSource dataSource = new HomePageDataSource();

    public SettingPresenter(SettingContract.SettingView view, List<SubscriptionItem> reportItems,
                            List<SubscriptionItem> moduleItems, List<SubscriptionItem> cardItems) {
        this.view = view;
        this.reportItems = reportItems;
        this.moduleItems = moduleItems;
        this.cardItems = cardItems;
    }

    public void load() {
        replace(reportItems, dataSource.getSubscribedItems(HomePageDataSource.TYPE_REPORT));
        replace(moduleItems, dataSource.getSubscribedItems(HomePageDataSource.TYPE_MODULE));
        replace(cardItems, dataSource.getSubscribedItems(HomePageDataSource.TYPE_CARD));
        refresh();
    }

    public void removeReport(SubscriptionItem item) {
        reportItems.remove(item);
        refresh();
    }

    public void removeModule(SubscriptionItem item) {
        moduleItems.remove(item);
        refresh();
    }

    public void removeCard(SubscriptionItem item) {
        cardItems.remove(item);
        refresh();
    }

    public void onAddReportClick() {
        view.startReportSelect(reportItems);
    }

    public void onAddModuleClick() {
        view.startModuleSelect(moduleItems);
    }

    public void onAddCardClick() {
        view.startCardSelect(cardItems);
    }

    public void onReportsSelected(List<SubscriptionItem> items) {
        keepOrder(reportItems, items);
    }

    public void onModulesSelected(List<SubscriptionItem> items) {
        keepOrder(moduleItems, items);
    }

    public void onCardsSelected(List<SubscriptionItem> items) {
        keepOrder(cardItems, items);
    }

    /** Leaves without saving. */
    public void onBackClick() {
        view.closePage();
    }

    public void onSaveClick() {
        view.showLoading();
        dataSource.saveSubscribedItems(HomePageDataSource.TYPE_REPORT, reportItems);
        dataSource.saveSubscribedItems(HomePageDataSource.TYPE_MODULE, moduleItems);
        dataSource.saveSubscribedItems(HomePageDataSource.TYPE_CARD, cardItems);
        view.dismissLoading();
        view.showToast(StringResources.getString(R.string.baocunchenggong));
        EventBus.getDefault().post(new SettingsSavedEvent());
        view.closePage();
    }

    /**
     * The chosen items become the list: items already in it keep their place, newly chosen ones
     * are added at the end, items no longer chosen are dropped.
     */
    private void keepOrder(List<SubscriptionItem> list, List<SubscriptionItem> chosen) {
        if (chosen == null) {
            return;
        }
        list.retainAll(chosen);
        for (SubscriptionItem item : chosen) {
            if (!list.contains(item)) {
                SubscriptionItem added = new SubscriptionItem(item);
                added.setSelected(false);
                list.add(added);
            }
        }
        refresh();
    }

    private void refresh() {
        view.refreshLists(reportItems, moduleItems, cardItems);
    }

    private static void replace(List<SubscriptionItem> list, List<SubscriptionItem> items) {
        list.clear();
        list.addAll(items);
    }
}
