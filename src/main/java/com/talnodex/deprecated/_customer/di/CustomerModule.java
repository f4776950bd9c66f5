/*
 * Declares how the customer fragment, the detail activity, the employee screen and the remote data
 * source get their presenters, two named URL strings and the customer data source. Every provider
 * builds a new object or reads the URL again on each call, and library = true allows bindings that
 * none of the listed targets use.
 */
package com.talnodex.deprecated._customer.di;

import com.talnodex.application.SOSApplication;
import com.talnodex.customer.data.source.CustomerDataSource;
import com.talnodex.customer.data.source.CustomerDataSource2;
import com.talnodex.customer.data.source.local.CustomerLocalDataSource;
import com.talnodex.customer.data.source.remote.CustomerRemoteDataSource;
import com.talnodex.customer.detail.CustomerDetailActivity;
import com.talnodex.config.ApiUrls;
import com.talnodex.deprecated._customer.presenter.CustomerListPresenter;
import com.talnodex.deprecated._customer.presenter.ICustomerListPresenter;
import com.talnodex.deprecated._customernew.activity.CustomerRefEmployeeActivity;
import com.talnodex.deprecated._customernew.fragment.CustomerFragment;
import com.talnodex.deprecated._customernew.presenter.ICustomerDetailPresenter;
import com.talnodex.deprecated._customernew.presenter.CustomerDetailPresenter;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module(
        library = true,
        injects = {
                CustomerFragment.class,
                CustomerDetailActivity.class,
                CustomerRemoteDataSource.class,
                CustomerRefEmployeeActivity.class
        }
)
public class CustomerModule {

    @Provides
    ICustomerListPresenter provideICustomerListPresenter(){
        return new CustomerListPresenter();
    }

    @Provides
    ICustomerDetailPresenter provideCustomerDetailPresenter() {
        return new CustomerDetailPresenter();
    }

    @Provides
    @Named("detail")
    String provideQueryCustomerDetailInfoUrl() {
        // Qualified as detail so it does not clash with the other String binding below.
        return ApiUrls.getQueryCustomerDetailInfoUrl();
    }

    @Provides
    @Named("del")
    String provideQueryCustomerDelUrl() {
        return ApiUrls.getQueryCustomerDelUrl();
    }

    @Provides
    CustomerDataSource provideCustomerDataSource(){
        // Pairs a remote source with a local one built on the application context, which outlives
        // any single screen.
        return new CustomerDataSource2(new CustomerRemoteDataSource(), new CustomerLocalDataSource(SOSApplication.getAppContext()));
    }
}
