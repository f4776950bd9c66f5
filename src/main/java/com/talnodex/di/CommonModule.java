/*
 * Declares a Dagger 1 module: the annotation lists the classes the graph may inject, and each
 * @Provides method supplies one type. CommonModule$$ModuleAdapter registers every method under its
 * return type's key. All eight providers take no parameters and carry no scope, so each request
 * calls the method afresh with no dependencies to resolve.
 */
package com.talnodex.di;

import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.customernew.activity.CustomerModifyActivity;
import com.talnodex.customer.detail.CustomerBaseInfoFragment;
import com.talnodex.deprecated._customer.model.ICustomerContactDataManager;
import com.talnodex.deprecated._customer.presenter.ChooseCustomerContactPresenter;
import com.talnodex.deprecated._customernew.entity.CustomerModifySettings;
import com.talnodex.fragment.BaseMainFragment;
import com.talnodex.hqcrm.repo.OnlineSelectProjectRepoImpl;
import com.talnodex.hqcrm.ui.impl.OnlineSelectActivity;
import com.talnodex.sync.model.MainSyncHandler;
import com.talnodex.sync.model.MainSyncHandlerHook;
import com.talnodex.hqcrm.presenter.OnlineSelectPresenter;
import com.talnodex.visit.manager.IScheduleListDataSource;
import com.talnodex.visit.fragment.ScheduleListFragment;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import dagger.Provides;

import java.util.List;

/**
 * library = true lets the module offer bindings that no listed class consumes without the graph
 * reporting them.
 */
@dagger.Module(library = true,
        injects = {MainFragmentActivity.class, ScheduleListFragment.class,
                OnlineSelectActivity.class,CustomerModifyActivity.class,
                CustomerBaseInfoFragment.class, MainSyncHandler.class,
                OnlineSelectProjectRepoImpl.class,ChooseCustomerContactPresenter.class
        })
public class CommonModule {

    @Provides
    public BaseMainFragment provideCrmProjectFragment() {
        return null;
    }

    @Provides
    public IScheduleListDataSource provideScheduleDataSource(){
        return null;
    }

    // Provided under the generic key List<PopMenuItem>; only that exact parameterized type
    // resolves to this method.
    @Provides
    public List<PopMenuItem> provideIndustrys() {
        return null;
    }

    @Provides
    public CustomerModifySettings provideCustomerModifySettings() {
        return null;
    }

    @Provides
    public MainSyncHandlerHook provideMainSyncHandlerHook() {
        return null;
    }

    @Provides
    public OnlineSelectPresenter provideProjectSelectPresenter() {
        return null;
    }

    // This is a nested type, so the adapter's key for it uses the $ form.
    @Provides
    public OnlineSelectProjectRepoImpl.OnlineSelectRemoteRepo provideOnlineSelectRemoteRepo(){
        return null;
    }

    @Provides
    public ICustomerContactDataManager provideICustomerContactDataManager(){
        return null;
    }
}
