/*
 * Supplies the shared customer list screen with an AllCustomerListPresenter built on the customer
 * data source obtained from the fragment's context.
 */
package com.talnodex.customer.list;

import com.talnodex.customer.data.source.CustomerDataSource2;
import com.talnodex.provider.DataSourceProvider;

public class AllCustomerListFragment extends CustomerListFragment {

    @Override
    protected WorkTrackItem.Presenter createPresenter() {
        final CustomerDataSource2 dataSource = DataSourceProvider.getCustomerDataSource(context);
        return new AllCustomerListPresenter(dataSource, this);
    }
}
