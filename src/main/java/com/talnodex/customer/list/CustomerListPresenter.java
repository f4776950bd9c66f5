/*
 * Drives a customer list screen by turning tab, menu, filter and refresh events into data-source
 * queries and pushing the results to the view. Every query runs on the background executor, and
 * each success or failure is posted to the main looper before it touches mCustomers or the view.
 * Requests come in three families: first load, pull-to-refresh reload and load-more. Each family
 * dispatches on the sort type to a paged list query, a latest-viewed query or a nearby query. The
 * families share mPageIndex, mPageSize, mCustomers and the visit-id set, while CustomerListStatus
 * records which tab and menu state is active.
 */
package com.talnodex.customer.list;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.BackgroundExecutor;
import com.talnodex.base.callback.ResultCallback;
import com.talnodex.basechoose.ui.AreaChooseActivity;
import com.talnodex.commonfilters.controller.FilterController;
import com.talnodex.commonfilters.model.FilterItem;
import com.talnodex.commonfilters.ui.FilterActionListener;
import com.talnodex.customer.data.entity.Customer;
import com.talnodex.customer.data.entity.CustomerPage;
import com.talnodex.customer.data.entity.CustomerQuery;
import com.talnodex.customer.data.entity.CustomerSortOption;
import com.talnodex.customer.data.entity.LatestView;
import com.talnodex.customer.data.entity.NearCustomerPage;
import com.talnodex.customer.data.event.CustomerChangedEvent;
import com.talnodex.customer.data.event.CustomerDeletedEvent;
import com.talnodex.customer.data.repository.CustomerRepository;
import com.talnodex.customer.data.source.CustomerDataSource;
import com.talnodex.customer.data.source.CustomerDataSource2;
import com.talnodex.data.UserInfo;
import com.talnodex.device.location.LocationCallback;
import com.talnodex.device.location.LocationManager;
import com.talnodex.device.location.LocationPoint;
import com.talnodex.device.location.provider.impl.DefaultLocationManager;
import com.talnodex.util.IdUtils;
import com.talnodex.util.ListUtil;
import com.talnodex.util.NumberUtils;
import com.talnodex.util.ListUtils;
import com.talnodex.visit.manager.VisitManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves as both the filter listener and the contract presenter. The view passed in must also be a
 * Fragment, because the constructor casts it and hands that fragment to the filter controller.
 */
public abstract class CustomerListPresenter implements FilterActionListener, CustomerListContract.Presenter {

    private Fragment mFragment;
    /**
     * Always this; kept so anonymous runnables can pass the presenter to the filter controller as
     * its listener.
     */
    private CustomerListPresenter mSelf;
    private CustomerListContract.CustomerListView mView;
    private FilterController mFilterManager;
    /**
     * Source of every list, latest-viewed and nearby query; it also supplies the sort menu and
     * group tab options at construction.
     */
    protected final CustomerDataSource2 mDataSource;
    /**
     * Options shown in the sort drop-down menu, indexed by menu position in onMenuClick.
     */
    private final List<CustomerSortOption> mSortOptions;
    /**
     * Options shown as group tabs, indexed by tab position in onGroupSelected.
     */
    private final List<CustomerSortOption> mSortOptionList;
    /**
     * Option that drives the next load, reload or load-more, and the ordering inside
     * buildCustomerList.
     */
    private CustomerSortOption mCurrentSort;
    /**
     * Sort restored when the sort side is re-entered or the filters change; only a menu choice
     * replaces it.
     */
    private CustomerSortOption mDefaultSort;
    /**
     * Filter parameters plus list type and scope; rebuilt on each filter change and reset by
     * reloadFilters.
     */
    private CustomerQuery mQuery;
    private final CustomerRepository mRepository;
    /**
     * Rows shown in the view. Cleared and refilled on the main thread, and swapped for the list
     * returned by each id-keyed distinct step.
     */
    private List<Customer> mCustomers;
    protected final CustomerListStatus mStatus;
    /**
     * Rows asked for per page, recomputed from the visit-id count by calcPageSize.
     */
    private int mPageSize;
    /**
     * 1-based page number for the next request; every first load or reload resets it to 1, and
     * each successful response advances it by one.
     */
    private int mPageIndex;
    private final LocationManager mLocationManager;
    /**
     * Set by deletes, changes, resume and markNeedRefresh; only refreshVisitCustomers consumes and
     * clears it, and then reloads.
     */
    private boolean mNeedRefresh;
    /**
     * Null until filter items are first loaded; onAreaChooseClick checks it to decide whether to
     * load them before opening the filter.
     */
    private ArrayList<FilterItem> mFilterGroups;
    /**
     * Ids from VisitManager. They are sent with paged list queries and kept out of the selected
     * and remaining blocks in buildCustomerList.
     */
    private Set<String> mVisitCustomerIds;
    /**
     * Ids of the selected customers from the last page built; cleared at the start of every
     * unfiltered build.
     */
    private final Set<String> mSelectedIds;

    /**
     * Order matters here. The view is stored first, then getListType, createStatus and
     * createDefaultSort are called while this constructor is still running, so their overrides run
     * before any subclass field initializers. The list type fixes both the query and the
     * repository, and the default sort starts out as the current sort.
     */
    public CustomerListPresenter(CustomerDataSource2 dataSource, CustomerListContract.CustomerListView view) {
        setView(view);
        int type = getListType();
        mDataSource = dataSource;
        mSelf = this;
        // Throws ClassCastException if the view is not a Fragment.
        mFragment = (Fragment) view;
        mFilterManager = new FilterController();
        mCustomers = new ArrayList<>();
        mStatus = createStatus();
        mSortOptions = mDataSource.getSortMenuOptions();
        mSortOptionList = mDataSource.getGroupOptions();
        mCurrentSort = createDefaultSort();
        mDefaultSort = mCurrentSort;
        mQuery = new CustomerQuery(type);
        mRepository = new CustomerRepository(type);
        mLocationManager = new DefaultLocationManager(SOSApplication.getAppContext());
        mVisitCustomerIds = new HashSet<>();
        mSelectedIds = new HashSet<>();
        mNeedRefresh = false;
    }

    private void setView(CustomerListContract.CustomerListView view) {
        mView = view;
    }

    private CustomerListContract.CustomerListView getView() {
        return mView;
    }

    /**
     * Posts to the main looper so that view updates and changes to mCustomers happen on the UI
     * thread, whatever thread the data-source callback uses.
     */
    private void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Fills the menu and tabs, marks the sort tab selected and clears the rows at once. The page-1
     * query runs afterwards on the background executor. The visit ids from VisitManager are added
     * to the held set instead of replacing it.
     */
    @Override
    public void loadFirstPage() {

        getView().setSortMenuItems(CustomerSortOption.toTitles(mSortOptions));
        getView().setGroupTabs(CustomerSortOption.toTitles(mSortOptionList));
        getView().setSortTabSelected(true);

        getView().setSortTitle(mCurrentSort.getTitle());
        getView().setIndexBarEnabled(mCurrentSort.isIndexEnabled());
        // Checks the menu entry at the sort position the status remembers.
        getView().setSortMenuSelection(mStatus.getSortGroupItemIndex());

        mCustomers.clear();

        BackgroundExecutor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // Filter items are loaded and the filter controller is set up on the same
                // background task, ahead of the page-1 query.
                mFilterGroups = mRepository.loadFilterItems();
                mFilterManager.init(mFragment, mSelf, mFilterGroups, "customer_filter");
                mVisitCustomerIds.addAll(VisitManager.getInstance().getVisitCustomerIds());
                // Example: with 3 visit ids the page size is 23.
                mPageSize = calcPageSize(mVisitCustomerIds.size());
                mPageIndex = 1;
                // The visit ids are joined into one string and sent with the page-1 request,
                // together with the current sort key and filter params.
                mDataSource.queryCustomerListByPage(mPageIndex, mPageSize, mCurrentSort.getSortKey(), IdUtils.join(mVisitCustomerIds), mQuery.getFilterParams(), new CustomerDataSource.CustomerPageCallback() {
                    @Override
                    public void onSuccess(@NonNull final CustomerPage page) {
                        // Advanced before the main-thread post, so a load-more started afterwards
                        // asks for page 2.
                        mPageIndex++;
                        List<Customer> allCustomers = page.getCustomers();
                        List<Customer> topCustomers = page.getTopCustomers();
                        List<Customer> selectedIds = page.getSelectedCustomers();
                        // A full page keeps load-more on. With page size 23, a response of 23 rows
                        // gives true and a response of 10 rows gives false.
                        boolean hasMore = ListUtils.size(allCustomers) >= mPageSize;
                        // Built off the main thread; buildCustomerList reads mQuery, mCurrentSort
                        // and mVisitCustomerIds and writes mSelectedIds.
                        List<Customer> customers = buildCustomerList(allCustomers, topCustomers, selectedIds);
                        postToMain(new Runnable() {
                            @Override
                            public void run() {
                                if (!ListUtils.isEmpty(customers)) {
                                    mCustomers.addAll(customers);
                                    // Runs the combined rows through ListUtils.distinct keyed by
                                    // customer id. The returned list replaces mCustomers instead
                                    // of the old list being changed in place.
                                    mCustomers = ListUtils.distinct(mCustomers, new ListUtils.Mapper<Customer, String>() {
                                        @Override
                                        public String map(Customer customer) {
                                            return customer.getId();
                                        }
                                    });
                                }
                                getView().hideLoading();
                                getView().setLoadMoreEnabled(hasMore);
                                getView().showTotalCount(page.getTotalCount());
                                // Hands the page's total count to the subclass.
                                CustomerListPresenter.this.setStatusIndex(page.getTotalCount());
                                getView().showCustomers(mCustomers);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int errId, String error) {
                        // On failure the rows stay cleared, and the view shows the message plus
                        // its load-error state.
                        postToMain(new Runnable() {
                            @Override
                            public void run() {
                                getView().hideLoading();
                                getView().showMessage(error);
                                getView().showLoadError();
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * Re-enables the filter right away, then checks on the background executor whether
     * VisitManager's visit ids differ from the held set. A change replaces the set, recomputes the
     * page size and sets mNeedRefresh. A flag set earlier by a delete, change, resume or
     * markNeedRefresh also triggers the reload. The flag is cleared before posting, so one flag
     * produces one reload.
     */
    @Override
    public void refreshVisitCustomers() {
        getView().setFilterEnabled(true);
        BackgroundExecutor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                Set<String> codes = VisitManager.getInstance().getVisitCustomerIds();
                if (!ListUtils.isEqual(mVisitCustomerIds, codes)){
                    mVisitCustomerIds = codes;
                    mPageSize = calcPageSize(ListUtils.size(mVisitCustomerIds));
                    mNeedRefresh = true;
                }
                if (mNeedRefresh){
                    mNeedRefresh = false;
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            getView().setFilterActive(mQuery.hasFilter());
                            // Goes through the reload path for the current sort type, which keeps
                            // the old rows visible until the response arrives.
                            reloadCurrentSort();
                        }
                    });
                }
            }
        });
    }

    /**
     * Page size is the visit-id count plus 20: 0 ids gives 20 and 5 ids gives 25.
     */
    private int calcPageSize(int size) {
        return size + 20;
    }

    @Override
    @Deprecated
    public void onPageLeave() {
    }

    /**
     * Disables the filter button, then calls showFilter with id 601; onFilterChanged and
     * refreshVisitCustomers enable it again. If filter items were never loaded, the load, the
     * controller setup and the open all run together on the background executor.
     */
    @Override
    public void onAreaChooseClick() {
        getView().setFilterEnabled(false);
        if (mFilterGroups == null) {
            BackgroundExecutor.getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    mFilterGroups = mRepository.loadFilterItems();
                    // The area picker's cache key depends on the list type: type 0 gives customer1
                    // and any other type gives customer2.
                    AreaChooseActivity.setCacheKey("customer" + (mQuery.getType() == 0 ? "1" : "2"));
                    mFilterManager.init(mFragment, mSelf, mFilterGroups, "customer_filter");
                    mFilterManager.showFilter(601);
                }
            });
        } else {
            AreaChooseActivity.setCacheKey("customer" + (mQuery.getType() == 0 ? "1" : "2"));
            mFilterManager.showFilter(601);
        }
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        // Forwards the result to the filter controller, with a fixed 0 as the first argument.
        mFilterManager.onActivityResult(0, requestCode, data);
    }

    /**
     * A filter change always returns to the sort side with the default sort. An active group tab
     * is deselected, and the status becomes sort-tab-selected with the remembered menu position as
     * its item. The query is rebuilt from the filter map, keeping its type and scope, and the list
     * loads from page 1.
     */
    @Override
    public void onFilterChanged(Map filters) {
        if (mStatus.getGroupIndex() == 1) {
            getView().setGroupTabSelected(mStatus.getItemIndex(), false);
        }
        // Drops any group-tab sort, so the filtered list uses the order last chosen from the menu.
        mCurrentSort = mDefaultSort;
        mStatus.setSortGroupStatus(1);
        mStatus.setGroupIndex(0);
        mStatus.setItemIndex(mStatus.getSortGroupItemIndex());
        getView().setSortTabSelected(true);
        mQuery = mRepository.buildQuery(filters, mQuery.getType(), mQuery.getScope());
        getView().setFilterActive(mQuery.hasFilter());
        getView().setFilterEnabled(true);
        loadBySortOption(mCurrentSort, mQuery);
    }

    @Override
    public void onCustomerChanged(CustomerChangedEvent event) {
        reloadFilters();
    }

    /**
     * Only sets the flag; the list reloads on the next refreshVisitCustomers call.
     */
    @Override
    public void onCustomerDeleted(CustomerDeletedEvent event) {
        mNeedRefresh = true;
    }

    @Override
    public void onResume() {
        reloadFilters();
    }

    @Override
    public void markNeedRefresh() {
        mNeedRefresh = true;
    }

    /**
     * Sets the refresh flag and clears the query at once, then reloads the filter items and
     * reinitialises the filter controller on the background executor. No list load starts here.
     */
    private void reloadFilters() {
        mNeedRefresh = true;
        mQuery.reset();
        BackgroundExecutor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                mFilterGroups = mRepository.loadFilterItems();
                mFilterManager.init(mFragment, mSelf, mFilterGroups, "customer_filter");
            }
        });
    }

    // sort types 0-3 page through the customer list, 4 loads recently viewed, 5 loads nearby customers
    private void loadBySortOption(CustomerSortOption option, CustomerQuery query) {
        int type = option.getType();
        // Any type outside 0 to 5 matches no case, so nothing is loaded.
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
                loadByGroup(option, query);
                break;
            case 4:
                loadLatestView(option, query.getType());
                break;
            case 5:
                loadNearbyByGroup(option, query.getType());
                break;
        }
    }

    /**
     * First load for sort types 0 to 3. It clears the rows at once, then asks for page 1 with
     * fresh visit ids from VisitManager and a page size derived from them. The synchronized
     * modifier covers only this setup and the submit; the query and its callbacks run outside the
     * lock.
     */
    private synchronized void loadByGroup(final CustomerSortOption option, final CustomerQuery query) {
        getView().setIndexBarEnabled(option.isIndexEnabled());
        mPageIndex = 1;
        mCustomers.clear();
        BackgroundExecutor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // Replaces the held visit-id set, where loadFirstPage adds to it instead.
                mVisitCustomerIds = VisitManager.getInstance().getVisitCustomerIds();
                mPageSize = calcPageSize(ListUtils.size(mVisitCustomerIds));
                mDataSource.queryCustomerListByPage(mPageIndex, mPageSize, option.getSortKey(), IdUtils.join(mVisitCustomerIds), query.getFilterParams(), new CustomerDataSource.CustomerPageCallback() {
                    @Override
                    public void onSuccess(@NonNull final CustomerPage page) {
                        mPageIndex++;
                        List<Customer> list = page.getCustomers();
                        List<Customer> selectedIds = page.getSelectedCustomers();
                        List<Customer> topCustomers = page.getTopCustomers();
                        boolean hasMore = ListUtils.size(list) >= mPageSize;
                        // Ordering inside buildCustomerList follows mCurrentSort, which every
                        // caller of loadBySortOption has already set to this option.
                        List<Customer> customers = buildCustomerList(list, topCustomers, selectedIds);
                        postToMain(new Runnable() {
                            @Override
                            public void run() {
                                if (!ListUtils.isEmpty(customers)) {
                                    mCustomers.addAll(customers);
                                    mCustomers = ListUtils.distinct(mCustomers, new ListUtils.Mapper<Customer, String>() {
                                        @Override
                                        public String map(Customer customer) {
                                            return customer.getId();
                                        }
                                    });
                                }
                                getView().hideLoading();
                                getView().setLoadMoreEnabled(hasMore);
                                getView().showTotalCount(page.getTotalCount());
                                CustomerListPresenter.this.setStatusIndex(page.getTotalCount());
                                getView().showCustomers(mCustomers);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int errId, String error) {
                        postToMain(new Runnable() {
                            @Override
                            public void run() {
                                getView().hideLoading();
                                getView().showMessage(error);
                                getView().showLoadError();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * First load for sort type 5. It requests the device location, then queries nearby customers
     * around that point for page 1 on the background executor. The page size used is the current
     * mPageSize, which this path does not recompute. A location failure and a query failure both
     * end in the load-error state with the reason shown.
     */
    private synchronized void loadNearbyByGroup(final CustomerSortOption option, final int type) {
        getView().setIndexBarEnabled(option.isIndexEnabled());
        mPageIndex = 1;
        mCustomers.clear();
        mLocationManager.request(new LocationCallback() {
            @Override
            public void onLocated(final LocationPoint point) {
                BackgroundExecutor.getExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        // Latitude and longitude come from the located point; 30.0f and the list
                        // type are passed through unchanged.
                        mDataSource.queryNearCustomersByPOI(point.getLatitude(), point.getLongitude(), 30.0f, mPageIndex, mPageSize, type, new ResultCallback<NearCustomerPage>() {
                            @Override
                            public void onSuccess(NearCustomerPage page) {
                                mPageIndex++;
                                List<Customer> customers = null;
                                // Assigns customers inside the condition. A null page or an empty
                                // list skips stamping, sorting and indexing.
                                if (page != null && !ListUtils.isEmpty(customers = page.getCustomers())) {
                                    // Each customer is stamped with the device point before
                                    // sorting; sort type 5 orders by ascending distance.
                                    applyLocation(customers, point);
                                    sortCustomers(customers, option);
                                    // The sort type comes from mCurrentSort, which the caller has
                                    // already set to this option.
                                    applySortIndex(customers, mCurrentSort);
                                }
                                final List<Customer> finalCustomers = customers;
                                // With page size 20, a response of 20 nearby rows enables
                                // load-more and a response of 19 does not.
                                final boolean hasMore = ListUtils.size(finalCustomers) >= mPageSize;
                                postToMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Rows are appended here without the id-keyed distinct
                                        // step used by the other first-load paths.
                                        if (!ListUtils.isEmpty(finalCustomers)) {
                                            mCustomers.addAll(finalCustomers);
                                        }
                                        getView().hideLoading();
                                        getView().resetListHeader();
                                        getView().setLoadMoreEnabled(hasMore);
                                        getView().showCustomers(mCustomers);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(int errId, String errMsg) {
                                postToMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        getView().hideLoading();
                                        getView().showLoadError();
                                        getView().showMessage(errMsg);
                                    }
                                });
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailed(int result, String reason) {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideLoading();
                        getView().showLoadError();
                        getView().showMessage(reason);
                    }
                });
            }
        }).start();
    }

    /**
     * First load for sort type 4. Load-more is turned off first and the rows are cleared. The
     * latest-viewed customers for the signed-in employee code and list type are then fetched in a
     * single request with no page number. Rows get sort type 4 but keep the server's order, since
     * no sort is applied.
     */
    private synchronized void loadLatestView(final CustomerSortOption option, final int type) {
        getView().setLoadMoreEnabled(false);
        getView().setIndexBarEnabled(option.isIndexEnabled());
        mPageIndex = 1;
        mCustomers.clear();
        BackgroundExecutor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // The int list type is sent as a string through String.valueOf, so 2 becomes the
                // text 2.
                mDataSource.queryLatestView(UserInfo.getUserInfo().getEmpCode(), String.valueOf(type), new ResultCallback<LatestView>() {
                    @Override
                    public void onSuccess(LatestView page) {
                        // Advanced even though the latest-viewed request carries no page number.
                        mPageIndex++;
                        List<Customer> customers = null;
                        if (page != null && !ListUtils.isEmpty(customers = page.getCustomers())) {
                            applySortIndex(customers, option);
                        }
                        final List<Customer> finalCustomers = customers;
                        postToMain(new Runnable() {
                            @Override
                            public void run() {
                                if (!ListUtils.isEmpty(finalCustomers)) {
                                    mCustomers.addAll(finalCustomers);
                                    mCustomers = ListUtils.distinct(mCustomers, new ListUtils.Mapper<Customer, String>() {
                                        @Override
                                        public String map(Customer customer) {
                                            return customer.getId();
                                        }
                                    });
                                }
                                getView().hideLoading();
                                getView().resetListHeader();
                                // Load-more stays off on this path because nothing enables it
                                // again after the initial disable.
                                getView().showCustomers(mCustomers);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int errId, String errMsg) {
                        postToMain(new Runnable() {
                            @Override
                            public void run() {
                                getView().hideLoading();
                                getView().showLoadError();
                                getView().showMessage(errMsg);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Pull-to-refresh entry point. It dispatches on the current sort type as loadBySortOption
     * does, but to the reload variants. These keep the old rows until the response arrives and end
     * with finishRefresh instead of hideLoading.
     */
    @Override
    public void reloadCurrentSort() {
        int type = mCurrentSort.getType();
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
                reloadByGroup(mCurrentSort, mQuery);
                break;
            case 4:
                reloadLatestView(mCurrentSort, mQuery.getType());
                break;
            case 5:
                reloadNearby(mCurrentSort, mQuery.getType());
                break;
        }
    }

    /**
     * Turns the index bar off during the refresh, fetches page 1 with fresh visit ids, and on
     * success clears and replaces the rows on the main thread. Both outcomes turn the index bar
     * back on and finish the refresh. A failure keeps the old rows and only shows the message,
     * with no load-error state.
     */
    private synchronized void reloadByGroup(final CustomerSortOption option, final CustomerQuery query) {
        getView().setIndexBarEnabled(false);
        mPageIndex = 1;
        BackgroundExecutor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                mVisitCustomerIds = VisitManager.getInstance().getVisitCustomerIds();
                mPageSize = calcPageSize(ListUtils.size(mVisitCustomerIds));
                mDataSource.queryCustomerListByPage(mPageIndex, mPageSize, option.getSortKey(), IdUtils.join(mVisitCustomerIds), query.getFilterParams(), new CustomerDataSource.CustomerPageCallback() {
                    @Override
                    public void onSuccess(@NonNull final CustomerPage page) {
                        mPageIndex++;
                        List<Customer> allCustomers = page.getCustomers();
                        List<Customer> selectedIds = page.getSelectedCustomers();
                        List<Customer> topCustomers = page.getTopCustomers();
                        boolean hasMore = ListUtils.size(allCustomers) >= mPageSize;
                        List<Customer> list = buildCustomerList(allCustomers, topCustomers, selectedIds);
                        postToMain(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing here, not before the request, keeps the previous rows
                                // visible while the refresh is in flight.
                                mCustomers.clear();
                                if (!ListUtils.isEmpty(list)) {
                                    mCustomers.addAll(list);
                                    mCustomers = ListUtils.distinct(mCustomers, new ListUtils.Mapper<Customer, String>() {
                                        @Override
                                        public String map(Customer customer) {
                                            return customer.getId();
                                        }
                                    });
                                }
                                getView().setIndexBarEnabled(true);
                                getView().finishRefresh();
                                getView().setLoadMoreEnabled(hasMore);
                                getView().showTotalCount(page.getTotalCount());
                                CustomerListPresenter.this.setStatusIndex(page.getTotalCount());
                                getView().showCustomers(mCustomers);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int errId, String error) {
                        postToMain(new Runnable() {
                            @Override
                            public void run() {
                                getView().setIndexBarEnabled(true);
                                getView().finishRefresh();
                                getView().showMessage(error);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Refresh for sort type 4. It turns load-more off and refetches the latest-viewed list,
     * replacing the rows only when the response comes back. The sort type set on the rows is taken
     * from mCurrentSort.
     */
    private synchronized void reloadLatestView(final CustomerSortOption option, final int type) {
        mPageIndex = 1;
        getView().setLoadMoreEnabled(false);
        BackgroundExecutor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                mDataSource.queryLatestView(UserInfo.getUserInfo().getEmpCode(), String.valueOf(type), new ResultCallback<LatestView>() {
                    @Override
                    public void onSuccess(LatestView page) {
                        mPageIndex++;
                        List<Customer> customers = null;
                        if (page != null && !ListUtils.isEmpty(customers = page.getCustomers())) {
                            applySortIndex(customers, mCurrentSort);
                        }
                        final List<Customer> finalCustomers = customers;
                        postToMain(new Runnable() {
                            @Override
                            public void run() {
                                mCustomers.clear();
                                if (!ListUtils.isEmpty(finalCustomers)) {
                                    mCustomers.addAll(finalCustomers);
                                    mCustomers = ListUtils.distinct(mCustomers, new ListUtils.Mapper<Customer, String>() {
                                        @Override
                                        public String map(Customer customer) {
                                            return customer.getId();
                                        }
                                    });
                                }
                                getView().setIndexBarEnabled(true);
                                getView().finishRefresh();
                                getView().resetListHeader();
                                getView().showCustomers(mCustomers);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int errId, String errMsg) {
                        postToMain(new Runnable() {
                            @Override
                            public void run() {
                                getView().setIndexBarEnabled(true);
                                getView().finishRefresh();
                                getView().showMessage(errMsg);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Refresh for sort type 5. The index bar and load-more stay off while a new location is
     * requested and page 1 of nearby customers is fetched around it. On success the rows are
     * replaced and load-more follows the size check. After a location or query failure the old
     * rows stay and the message is shown.
     */
    private synchronized void reloadNearby(final CustomerSortOption option, final int type) {
        getView().setIndexBarEnabled(false);
        getView().setLoadMoreEnabled(false);
        mPageIndex = 1;
        mLocationManager.request(new LocationCallback() {
            @Override
            public void onLocated(final LocationPoint point) {
                BackgroundExecutor.getExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        mDataSource.queryNearCustomersByPOI(point.getLatitude(), point.getLongitude(), 30.0f, mPageIndex, mPageSize, type, new ResultCallback<NearCustomerPage>() {
                            @Override
                            public void onSuccess(NearCustomerPage page) {
                                mPageIndex++;
                                List<Customer> customers = null;
                                if (page != null && !ListUtils.isEmpty(customers = page.getCustomers())) {
                                    applyLocation(customers, point);
                                    sortCustomers(customers, option);
                                    applySortIndex(customers, option);
                                }
                                final List<Customer> finalCustomers = customers;
                                final boolean hasMore = ListUtils.size(finalCustomers) >= mPageSize;
                                postToMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCustomers.clear();
                                        if (!ListUtils.isEmpty(finalCustomers)) {
                                            mCustomers.addAll(finalCustomers);
                                        }
                                        getView().setIndexBarEnabled(true);
                                        getView().setLoadMoreEnabled(hasMore);
                                        getView().finishRefresh();
                                        getView().resetListHeader();
                                        getView().showCustomers(mCustomers);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(int errId, String errMsg) {
                                postToMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        getView().setIndexBarEnabled(true);
                                        getView().finishRefresh();
                                        getView().showMessage(errMsg);
                                    }
                                });
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailed(int result, String reason) {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        getView().setIndexBarEnabled(true);
                        getView().finishRefresh();
                        getView().showMessage(reason);
                    }
                });
            }
        }).start();
    }

    /**
     * Appends the next page for the current sort type. None of the load-more paths reset
     * mPageIndex, so each one relies on the value left by the last successful load.
     */
    @Override
    public void loadMoreCustomers() {
        int type = mCurrentSort.getType();
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
                loadMoreByQuery(mCurrentSort, mQuery);
                break;
            case 4:
                loadMoreLatestView(mCurrentSort, mQuery.getType());
                break;
            case 5:
                loadMoreNearby(mCurrentSort, mQuery.getType());
                break;
        }
    }

    /**
     * Requests the page at mPageIndex, passing null where the visit ids would go, and builds rows
     * with no top or selected customers. In an unfiltered build mSelectedIds is still cleared, so
     * later pages exclude only the visit ids. Those rows are appended without sorting and then
     * passed through the id-keyed distinct step.
     */
    private synchronized void loadMoreByQuery(final CustomerSortOption option, final CustomerQuery query) {
        BackgroundExecutor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                mDataSource.queryCustomerListByPage(mPageIndex, mPageSize, option.getSortKey(), null, query.getFilterParams(), new CustomerDataSource.CustomerPageCallback() {
                    @Override
                    public void onSuccess(@NonNull final CustomerPage page) {
                        mPageIndex++;
                        List<Customer> customers = page.getCustomers();
                        // Example: with page size 25, a response of 25 rows keeps load-more on and
                        // a response of 12 rows turns it off.
                        boolean hasMore = ListUtils.size(customers) >= mPageSize;
                        List<Customer> list = buildCustomerList(customers, null, null);
                        postToMain(new Runnable() {
                            @Override
                            public void run() {
                                if (!ListUtils.isEmpty(list)) {
                                    mCustomers.addAll(list);
                                    mCustomers = ListUtils.distinct(mCustomers, new ListUtils.Mapper<Customer, String>() {
                                        @Override
                                        public String map(Customer customer) {
                                            return customer.getId();
                                        }
                                    });
                                }
                                getView().finishLoadMore();
                                getView().setLoadMoreEnabled(hasMore);
                                getView().showTotalCount(page.getTotalCount());
                                CustomerListPresenter.this.setStatusIndex(page.getTotalCount());
                                getView().showCustomers(mCustomers);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int errId, String error) {
                        postToMain(new Runnable() {
                            @Override
                            public void run() {
                                getView().finishLoadMore();
                                getView().showMessage(error);
                                // A failed load-more keeps the rows already shown and adds the
                                // load-error state to the message.
                                getView().showLoadError();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Sends the same latest-viewed request again, since it has no page argument, and appends the
     * result before the id-keyed distinct step. Load-more stays on only if the response size
     * reaches mPageSize.
     */
    private synchronized void loadMoreLatestView(final CustomerSortOption option, final int type) {

        BackgroundExecutor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                mDataSource.queryLatestView(UserInfo.getUserInfo().getEmpCode(), String.valueOf(type), new ResultCallback<LatestView>() {
                    @Override
                    public void onSuccess(LatestView page) {
                        mPageIndex++;
                        List<Customer> customers = null;
                        if (page != null && !ListUtils.isEmpty(customers = page.getCustomers())) {
                            applySortIndex(customers, option);
                        }
                        final boolean hasMore = ListUtils.size(customers) >= mPageSize;
                        final List<Customer> finalCustomers = customers;
                        postToMain(new Runnable() {
                            @Override
                            public void run() {
                                if (!ListUtils.isEmpty(finalCustomers)) {
                                    mCustomers.addAll(finalCustomers);
                                    mCustomers = ListUtils.distinct(mCustomers, new ListUtils.Mapper<Customer, String>() {
                                        @Override
                                        public String map(Customer customer) {
                                            return customer.getId();
                                        }
                                    });
                                }
                                getView().setLoadMoreEnabled(hasMore);
                                getView().finishLoadMore();
                                getView().resetListHeader();
                                getView().showCustomers(mCustomers);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int errId, String errMsg) {
                        postToMain(new Runnable() {
                            @Override
                            public void run() {
                                getView().setLoadMoreEnabled(false);
                                getView().finishLoadMore();
                                getView().showMessage(errMsg);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Requests a fresh location for each load-more and asks for page mPageIndex around it, so rows
     * are sorted within each page but not across pages. Any failure turns load-more off and
     * finishes the load-more state.
     */
    private synchronized void loadMoreNearby(final CustomerSortOption option, final int type) {
        mLocationManager.request(new LocationCallback() {
            @Override
            public void onLocated(final LocationPoint point) {
                BackgroundExecutor.getExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        mDataSource.queryNearCustomersByPOI(point.getLatitude(), point.getLongitude(), 30.0f, mPageIndex, mPageSize, type, new ResultCallback<NearCustomerPage>() {
                            @Override
                            public void onSuccess(NearCustomerPage page) {
                                mPageIndex++;
                                List<Customer> customers = null;
                                if (page != null && !ListUtils.isEmpty(customers = page.getCustomers())) {
                                    applyLocation(customers, point);
                                    sortCustomers(customers, option);
                                    applySortIndex(customers, option);
                                }
                                final boolean hasMore = ListUtils.size(customers) >= mPageSize;
                                final List<Customer> finalCustomers = customers;
                                postToMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!ListUtils.isEmpty(finalCustomers)) {
                                            mCustomers.addAll(finalCustomers);
                                            mCustomers = ListUtils.distinct(mCustomers, new ListUtils.Mapper<Customer, String>() {
                                                @Override
                                                public String map(Customer customer) {
                                                    return customer.getId();
                                                }
                                            });
                                        }
                                        getView().setLoadMoreEnabled(hasMore);
                                        getView().finishLoadMore();
                                        getView().resetListHeader();
                                        getView().showCustomers(mCustomers);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(int errId, String errMsg) {
                                postToMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        getView().setLoadMoreEnabled(false);
                                        getView().finishLoadMore();
                                        getView().showMessage(errMsg);
                                    }
                                });
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailed(int result, String reason) {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        getView().setLoadMoreEnabled(false);
                        getView().finishLoadMore();
                        getView().showMessage(reason);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onRefreshDone() {
        getView().completeRefresh();
    }

    /**
     * If a group tab was active, the view and status switch back to the sort side with the
     * remembered menu position. sortGroupStatus then works as a small state machine: 0 becomes 1
     * and loads the default sort, 1 opens the menu as 2, and 2 closes it back to 1. Example: after
     * a group tab, the first click loads the default sort, the second opens the menu and the third
     * closes it.
     */
    @Override
    public void onSortTabClick() {
        int groupType = mStatus.getGroupIndex();
        if (groupType != 0) {
            getView().setGroupTabSelected(mStatus.getItemIndex(), false);
            getView().setSortTabSelected(true);
            mStatus.setGroupIndex(0);
            mStatus.setItemIndex(mStatus.getSortGroupItemIndex());
        }

        int curStatus = mStatus.getSortGroupStatus();
        switch (curStatus) {
            case 0:
                mStatus.setSortGroupStatus(1);
                mCurrentSort = mDefaultSort;
                loadBySortOption(mCurrentSort, mQuery);
                break;
            case 1:
                mStatus.setSortGroupStatus(2);
                getView().showSortMenu();
                break;
            case 2:
                mStatus.setSortGroupStatus(1);
                getView().hideSortMenu();
                break;
        }
    }

    /**
     * Moves the selection to the group tab at position. Coming from the sort side, it deselects
     * the sort tab or closes an open menu and sets sortGroupStatus to 0. Coming from the group
     * side, it deselects the previous tab. The tab's option becomes the current sort and the list
     * loads from page 1. A position outside mSortOptionList makes List.get throw
     * IndexOutOfBoundsException.
     */
    @Override
    public void onGroupSelected(int position) {

        int curStatus = mStatus.getGroupIndex();
        if (curStatus == 0) {
            int sortStatus = mStatus.getSortGroupStatus();
            switch (sortStatus) {
                case 1:
                    getView().setSortTabSelected(false);
                    break;
                case 2:
                    getView().hideSortMenu();
                    break;
            }
            // Status 0 records that the sort side was left, so the next sort tab click loads the
            // default sort.
            mStatus.setSortGroupStatus(0);

        } else if (curStatus == 1) {
            getView().setGroupTabSelected(mStatus.getItemIndex(), false);
        }
        getView().setSortTabSelected(false);
        getView().setGroupTabSelected(position, true);
        mStatus.setItemIndex(position);
        mStatus.setGroupIndex(1);

        mCurrentSort = mSortOptionList.get(position);
        getView().resetListHeader();
        loadBySortOption(mCurrentSort, mQuery);
    }

    /**
     * Acts only while the menu is open (status 2). A new position becomes both the current and the
     * default sort, is stored through ListUtil.save, and updates the title and the menu check
     * mark. Picking the same position skips all of that. Either way the menu closes and the list
     * loads from page 1.
     */
    @Override
    public void onMenuClick(int childPosition) {
        int status = mStatus.getSortGroupStatus();
        if (status == 2) {
            // While the menu is open the sort side is active, so itemIndex holds the menu position
            // set when that side was entered.
            if (mStatus.getItemIndex() != childPosition) {
                mStatus.setItemIndex(childPosition);

                mStatus.setSortGroupItemIndex(childPosition);
                mCurrentSort = ListUtils.get(mSortOptions, childPosition);
                ListUtil.save(mCurrentSort);
                mDefaultSort = mCurrentSort;
                getView().setSortTitle(mCurrentSort.getTitle());
                getView().setSortMenuSelection(childPosition);
            }

            mStatus.setSortGroupStatus(1);
            getView().hideSortMenu();
            loadBySortOption(mCurrentSort, mQuery);
        }
    }

    /**
     * Closes the menu only if it is open; a dismiss in any other state leaves the status alone.
     */
    @Override
    public void onMenuDismiss() {
        int status = mStatus.getSortGroupStatus();
        if (status == 2) {
            mStatus.setSortGroupStatus(1);
            getView().hideSortMenu();
        }
    }

    @Override
    public void onFilterShow() {
        getView().setFilterOpened(false);
    }

    @Override
    public void onFilterHide() {
        getView().setFilterOpened(false);
    }

    @Override
    public void onFilterOpen() {
        getView().setFilterOpened(true);
    }

    /**
     * Treats the id as a row position in mCustomers, narrowed to int, and opens the detail screen
     * only when ListUtils.get returns a customer.
     */
    @Override
    public void onCustomerPositionSelected(long id) {
        Customer customer = ListUtils.get(mCustomers, (int) id);
        if (customer != null) {
            getView().openCustomerDetail(customer.getId());
        }
    }

    @Override
    public void onKeywordChanged(String keyword) {
    }

    @Override
    public void onSearchOpen() {
        getView().setSearchMode(true);
    }

    @Override
    public void onSearchClose() {
        getView().setSearchMode(false);
    }

    @Override
    public void onListScrollTop() {
        getView().scrollToTop();
    }

    @Override
    public void onListRefresh() {
        getView().startRefresh();
    }

    /**
     * With an active filter, the page's customers are returned as they are, in server order and
     * with no sort type set. Otherwise the result starts with the top customers, flagged top. Next
     * come the selected customers that are not visit ids, flagged selected, and this block is
     * sorted by the current option. Every other customer that is neither a visit id nor selected
     * follows in server order, and then all rows get the current sort type. Example: top [A],
     * selected [B, C], visit ids {C} and page [B, C, D, E] give [A, B, D, E], with C left out.
     */
    private List<Customer> buildCustomerList(List<Customer> allCustomers, List<Customer> topCustomers, List<Customer> selectedIds) {
        List<Customer> customerList = new ArrayList<>();
        if (mQuery.hasFilter()) {
            if (!ListUtils.isEmpty(allCustomers)) {
                customerList.addAll(allCustomers);
            }
        } else {
            if (!ListUtils.isEmpty(topCustomers)) {
                customerList.addAll(topCustomers);
                // Flags the top rows so sortCustomers keeps them ahead of every other row.
                ListUtils.forEach(customerList, new ListUtils.Visitor<Customer>() {
                    @Override
                    public void visit(Customer customer, int position) {
                        customer.setTop(true);
                    }
                });
            }

            // Cleared on every unfiltered build, including load-more pages that pass no selected
            // list.
            mSelectedIds.clear();
            if (!ListUtils.isEmpty(selectedIds)) {
                // Raw casts let the generic mapKeys call accept the Customer list and its mapper.
                // It records the id of every selected customer, including any that are visit ids.
                mSelectedIds.addAll(ListUtils.mapKeys((Collection) selectedIds, (ListUtils.Mapper) new ListUtils.Mapper<Customer, String>() {
                    @Override
                    public String map(Customer customer) {
                        return customer.getId();
                    }
                }));
                customerList.addAll(ListUtils.exclude(selectedIds, mVisitCustomerIds, new ListUtils.Mapper<Customer, String>() {
                    @Override
                    public String map(Customer customer) {
                        return customer.getId();
                    }
                }));
                // Walks the whole list, so a top customer whose id is also selected gets both
                // flags.
                ListUtils.forEach(customerList, new ListUtils.Visitor<Customer>() {
                    @Override
                    public void visit(Customer customer, int position) {
                        if (mSelectedIds.contains(customer.getId())){
                            customer.setSelected(true);
                        }
                    }
                });
            }
            // Only the top and selected block is sorted; the remaining customers appended next
            // keep the order they arrived in.
            if (!ListUtils.isEmpty(customerList)){
                sortCustomers(customerList, mCurrentSort);
            }
            // Union of visit ids and selected ids; customers with these ids are left out of the
            // remaining block.
            Set<String> ids = new HashSet<>();
            ids.addAll(mVisitCustomerIds);
            ids.addAll(mSelectedIds);
            customerList.addAll(ListUtils.exclude(allCustomers, ids, new ListUtils.Mapper<Customer, String>() {
                @Override
                public String map(Customer customer) {
                    return customer.getId();
                }
            }));
            applySortIndex(customerList, mCurrentSort);
        }
        return customerList;
    }

    /**
     * Sorts the list in place with a raw Comparator that casts both elements to Customer. Null
     * entries go last, top customers come before the rest, and selected customers come before
     * unselected ones. Only after those checks do the option's own keys apply, and ties on every
     * key end with the newest update time first.
     */
    private void sortCustomers(List<Customer> list, final CustomerSortOption option) {
        Collections.sort(list, new Comparator() {
            public int compareCustomers(Customer c1, Customer c2) {
                if (c1 == c2) {
                    return 0;
                }
                if (c1 == null) {
                    return 1;
                }

                if (c2 == null) {
                    return -1;
                }
                if (c1.isTop() && !c2.isTop()) {
                    return -1;
                }
                if (!c1.isTop() && c2.isTop()) {
                    return 1;
                }
                if (c1.isSelected() && !c2.isSelected()) {
                    return -1;
                }
                if (!c1.isSelected() && c2.isSelected()) {
                    return 1;
                }
                String name1 = c1.getName();
                String name2 = c2.getName();

                // Update times are parsed as longs with 0 passed as the default; they are used
                // only for the final tie-break.
                long value1 = NumberUtils.parseLong(c1.getUpdateTime(), 0L);
                long value2 = NumberUtils.parseLong(c2.getUpdateTime(), 0L);
                int type = option.getType();
                // cases fall through to the next key when the current one is equal
                switch (type) {
                    // Type 1 puts the newest creation time first, and equal creation times fall
                    // through to visit time and then name. Example: created 300 against 100 gives
                    // Long.compare(100, 300) = -1, so the customer created at 300 comes first.
                    case 1: {
                        long created1 = NumberUtils.parseLong(c1.getCreateTime(), 0L);
                        long created2 = NumberUtils.parseLong(c2.getCreateTime(), 0L);
                        if (created1 != created2) {
                            return Long.compare(created2, created1);
                        }
                    }
                    case 3:
                        // Type 3 enters here directly and skips the visit-time key, going straight
                        // to names. Type 1, arriving by fall-through, compares visit times in
                        // ascending order, so visit 50 sorts ahead of visit 80.
                        if (type != 3) {
                            long visit1 = NumberUtils.parseLong(c1.getVisitTime(), 0L);
                            long visit2 = NumberUtils.parseLong(c2.getVisitTime(), 0L);
                            if (visit1 != visit2) {
                                return Long.compare(visit1, visit2);
                            }
                        }
                    case 0:
                        // Null names go after non-null ones; two null names or two equal names
                        // fall through to the update-time tie-break.
                        if (name1 == null && name2 != null) {
                            return 1;
                        }

                        if (name1 != null && name2 == null) {
                            return -1;
                        }

                        // String.compareTo orders by UTF-16 code units, so uppercase letters sort
                        // before lowercase ones.
                        if (name1 != null && !name1.equals(name2)) {
                            return name1.compareTo(name2);
                        }
                        break;
                    // Type 2 uses only the update-time tie-break.
                    case 2:
                        break;
                    case 5:
                        // Ascending distance: 120 against 300 gives -180, so the nearer customer
                        // comes first. Equal distances return 0 with no update-time tie-break.
                        return c1.getDistance() - c2.getDistance();
                    default:
                        // Type 4 and any unknown type return 0. Collections.sort is stable, so
                        // these rows keep their input order once the top and selected checks have
                        // been applied.
                        return 0;
                }
                // Newest update first. For example, update times 200 and 100 compare 100 against
                // 200 and give a negative result, so the customer updated at 200 comes ahead.
                return Long.compare(value2, value1);
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareCustomers((Customer) o1, (Customer) o2);
            }
        });
    }

    /**
     * Copies the option's type onto each customer's sort type for types 0 to 5; any other type
     * leaves the customer's existing value unchanged.
     */
    private void applySortIndex(List<Customer> list, final CustomerSortOption option) {
        ListUtils.forEach(list, new ListUtils.Visitor<Customer>() {
            @Override
            public void visit(Customer customer, int position) {
                int type = option.getType();
                switch (type) {
                    case 0:
                        customer.setSortType(0);
                        break;
                    case 1:
                        customer.setSortType(1);
                        break;
                    case 2:
                        customer.setSortType(2);
                        break;
                    case 3:
                        customer.setSortType(3);
                        break;
                    case 4:
                        customer.setSortType(4);
                        break;
                    case 5:
                        customer.setSortType(5);
                        break;
                }
            }
        });
    }

    /**
     * Stamps the same device point onto every customer in the list.
     */
    private void applyLocation(List<Customer> list, final LocationPoint point) {
        ListUtils.forEach(list, new ListUtils.Visitor<Customer>() {
            @Override
            public void visit(Customer customer, int position) {
                customer.setLocation(point.getLatitude(), point.getLongitude());
            }
        });
    }

    /**
     * Called from the constructor to build the initial tab and menu state.
     */
    protected abstract CustomerListStatus createStatus();

    /**
     * Receives the server's total count after each paged list load, reload or load-more.
     */
    protected abstract void setStatusIndex(int index);

    /**
     * Called from the constructor; the result starts out as both the current and the default sort.
     */
    protected abstract CustomerSortOption createDefaultSort();

    /**
     * Called first in the constructor. The value fixes the query type and the repository, and
     * through mQuery.getType it is also sent with the nearby and latest-viewed requests.
     */
    protected abstract int getListType();

    /**
     * Header state that the presenter reads and writes: which side is active, which item is
     * chosen, the remembered menu position and whether the menu is open.
     */
    public static class CustomerListStatus {

        // 0: sort tab unselected, 1: sort tab selected, 2: sort menu open
        @ItemStatus
        private int sortGroupStatus;
        /**
         * 0 while the sort side is active, 1 while a group tab is active.
         */
        private int groupIndex;
        /**
         * Position of the chosen item on the active side: a menu position on the sort side, a tab
         * position on the group side.
         */
        private int itemIndex;
        /**
         * Last sort menu position chosen; it is copied back into itemIndex when the sort side is
         * re-entered.
         */
        private int sortGroupItemIndex;
        /**
         * Set by the constructor and printed by toString; no getter reads it.
         */
        private boolean hasFilter;

        /**
         * Source-only marker with no members, dropped at compile time; it names the meaning of
         * sortGroupStatus but enforces nothing.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface ItemStatus {
        }

        /**
         * Starts on the sort side with the tab selected and the menu closed, so itemIndex also
         * seeds the remembered menu position.
         */
        public CustomerListStatus(int itemIndex) {
            this(0, itemIndex, 1, false);
        }

        public CustomerListStatus(int groupIndex, int itemIndex, int sortGroupStatus, boolean hasFilter) {
            this.groupIndex = groupIndex;
            this.itemIndex = itemIndex;
            this.sortGroupStatus = sortGroupStatus;
            this.hasFilter = hasFilter;
            // itemIndex counts as a menu position only on the sort side; otherwise
            // sortGroupItemIndex keeps its default of 0.
            if (groupIndex == 0) {
                sortGroupItemIndex = itemIndex;
            }
        }

        public int getGroupIndex() {
            return groupIndex;
        }

        public void setGroupIndex(int groupIndex) {
            this.groupIndex = groupIndex;
        }

        public int getSortGroupStatus() {
            return sortGroupStatus;
        }

        public void setSortGroupStatus(int sortGroupStatus) {
            this.sortGroupStatus = sortGroupStatus;
        }

        public int getItemIndex() {
            return itemIndex;
        }

        public void setItemIndex(int itemIndex) {
            this.itemIndex = itemIndex;
        }

        public int getSortGroupItemIndex() {
            return sortGroupItemIndex;
        }

        public void setSortGroupItemIndex(int sortGroupItemIndex) {
            this.sortGroupItemIndex = sortGroupItemIndex;
        }

        @Override
        public String toString() {
            return "CustomerListStatus{" +
                    "sortGroupStatus=" + sortGroupStatus +
                    ", groupIndex=" + groupIndex +
                    ", itemIndex=" + itemIndex +
                    ", sortGroupItemIndex=" + sortGroupItemIndex +
                    ", hasFilter=" + hasFilter +
                    '}';
        }
    }
}
