/*
 * Same customer list screen as its parent fragment, but its presenter is a MyCustomerListPresenter
 * over the customer data source from context.
 */
package com.talnodex.customer.list;

import com.talnodex.customer.data.source.CustomerDataSource2;
import com.talnodex.provider.DataSourceProvider;

public class MyCustomerListFragment extends CustomerListFragment {

    @Override
    protected WorkTrackItem.Presenter createPresenter() {
        final CustomerDataSource2 dataSource = DataSourceProvider.getCustomerDataSource(context);
        return new MyCustomerListPresenter(dataSource, this);
    }
}
