/*
 * Dagger 1 module for VisitDetailActivity that returns new router and report-utility
 * implementations. It has no scoping, so each injection gets a fresh instance.
 */
package com.talnodex.visit.di;

import com.talnodex.activity.VisitDetailActivity;

import dagger.Module;
import dagger.Provides;

@Module(injects = {VisitDetailActivity.class}, library = true)
public class CrmProjectModule {

    @Provides
    ICrmProjectRouter provideICustomerListPresenter(){
        return new CustomerListPresenterImpl();
    }

    @Provides
    ICrmReportGetAndSetUtil provideICrmReportGetAndSetUtil(){
        return new ReportGetAndSetUtilImpl();
    }
}
