package com.talnodex.homepage.addsubscription;

import com.talnodex.StringResources;
import com.talnodex.homepage.data.HomePageDataSource;
import com.talnodex.homepage.data.entity.SubscriptionItem;
import com.talnodex.waiqin.R;

import java.util.List;

/**
 * Subscribe screen for item type 0: the home page reports.
 */
public class ItemTypeZeroPresenter extends AddSubscriptionPresenter {

    public ItemTypeZeroPresenter(AddSubscriptionContract.AddSubscriptionView view, List<SubscriptionItem> selectedItems) {
        super(view, selectedItems);
    }

    @Override
    protected int getItemType() {
        return HomePageDataSource.TYPE_REPORT;
    }

    @Override
    protected String getTitle() {
        return StringResources.getString(R.string.shouyebaobiao);
    }
}
