package com.talnodex.homepage.addsubscription;

import android.os.Bundle;

import com.talnodex.homepage.data.entity.SubscriptionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the subscribe screen: the tab's items (argument "subscription_selections"), ticked
 * and unticked one by one or all at once from the header. The ticks are set on the items
 * themselves, which the screen's presenter reads on confirm.
 */
public class SubscriptionListPresenter {

    private final SubscriptionListContract.SubscriptionListView view;
    private List<SubscriptionItem> items = new ArrayList<>();

    public SubscriptionListPresenter(SubscriptionListContract.SubscriptionListView view) {
        this.view = view;
    }

    public void start(Bundle arguments) {
        List<SubscriptionItem> selections = arguments == null ? null
                : arguments.<SubscriptionItem>getParcelableArrayList("subscription_selections");
        items = selections == null ? new ArrayList<SubscriptionItem>() : selections;
        if (items.isEmpty()) {
            view.showEmptyView();
            return;
        }
        view.hideEmptyView();
        show();
    }

    /** Ticks or unticks the item at the index. */
    public void toggleItem(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        SubscriptionItem item = items.get(index);
        item.setSelected(!item.isSelected());
        show();
    }

    /** Unticks all when all are ticked, ticks all otherwise. */
    public void toggleAll() {
        boolean select = !isAllSelected();
        for (SubscriptionItem item : items) {
            item.setSelected(select);
        }
        show();
    }

    private boolean isAllSelected() {
        for (SubscriptionItem item : items) {
            if (!item.isSelected()) {
                return false;
            }
        }
        return !items.isEmpty();
    }

    private void show() {
        view.showItems(items);
        view.showAllSelected(isAllSelected());
    }
}
