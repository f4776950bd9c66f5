package com.talnodex.homepage.addsubscription;

import com.talnodex.homepage.data.HomePageDataSource;
import com.talnodex.homepage.data.entity.SubscriptionItem;
import com.talnodex.homepage.data.entity.SubscriptionTab;

import java.util.ArrayList;
import java.util.List;

/**
 * The subscribe screen's logic for one kind of home item (the subclasses name the kind and the
 * title): shows every item of the kind on a tab, those already on the home page ticked; the pages
 * tick and untick the very item objects of the tabs, so confirm returns the ticked ones in the
 * order shown; back returns nothing.
 */
public abstract class AddSubscriptionPresenter {

    protected final AddSubscriptionContract.AddSubscriptionView view;
    private final List<SubscriptionItem> selectedItems;
    private final HomePageDataSource dataSource = new HomePageDataSource();
    private final List<SubscriptionTab> tabs = new ArrayList<>();

    public AddSubscriptionPresenter(AddSubscriptionContract.AddSubscriptionView view, List<SubscriptionItem> selectedItems) {
        this.view = view;
        this.selectedItems = selectedItems == null ? new ArrayList<SubscriptionItem>() : selectedItems;
    }

    /** HomePageDataSource kind: 0 reports, 1 modules, 2 cards. */
    protected abstract int getItemType();

    protected abstract String getTitle();

    public void init() {
        view.showTitle(getTitle());
    }

    public void loadData() {
        List<SubscriptionItem> items = dataSource.getAllItems(getItemType());
        for (SubscriptionItem item : items) {
            item.setSelected(selectedItems.contains(item));
        }
        tabs.clear();
        if (items.isEmpty()) {
            view.showEmptyView();
            return;
        }
        tabs.add(new SubscriptionTab(getTitle(), items));
        view.hideEmptyView();
        view.showTabs(tabs);
    }

    public void onBackClicked() {
        view.finishWithCancel();
    }

    public void onConfirmClicked() {
        List<SubscriptionItem> chosen = new ArrayList<>();
        for (SubscriptionTab tab : tabs) {
            for (SubscriptionItem item : tab.getItems()) {
                if (item.isSelected() && !chosen.contains(item)) {
                    chosen.add(item);
                }
            }
        }
        view.finishWithResult(chosen);
    }
}
