package com.talnodex.homepage.addsubscription;

import com.talnodex.StringResources;
import com.talnodex.homepage.data.HomePageDataSource;
import com.talnodex.homepage.data.entity.SubscriptionItem;
import com.talnodex.waiqin.R;

import java.util.List;

/**
 * Subscribe screen for item type 1: the home page modules (work entries).
 */
public class ItemTypeOnePresenter extends AddSubscriptionPresenter {

    public ItemTypeOnePresenter(AddSubscriptionContract.AddSubscriptionView view, List<SubscriptionItem> selectedItems) {
        super(view, selectedItems);
    }

    @Override
    protected int getItemType() {
        return HomePageDataSource.TYPE_MODULE;
    }

    @Override
    protected String getTitle() {
        return StringResources.getString(R.string.shouyeyingyong);
    }
}
