package com.talnodex.customer.vip.presenter;

import android.os.Handler;
import android.os.Looper;

import com.talnodex.StringResources;
import com.talnodex.base.ThreadPools;
import com.talnodex.customer.vip.model.VIPCustomerModel;
import com.talnodex.customer.vip.model.VIPCustomerModel.VIPCustomer;
import com.talnodex.customer.vip.view.VIPListView;
import com.talnodex.fromcrm.sort.SortItem;
import com.talnodex.waiqin.R;

import java.util.Arrays;
import java.util.List;

/**
 * Loads the VIP customers page by page in the chosen sort (latest record, name, newest created)
 * off the main thread and shows them on the view. A page shorter than a full one is the last.
 */
public class VIPListPresenter {

    private final VIPListView view;
    private final VIPCustomerModel model = new VIPCustomerModel();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<SortItem> sortItems = Arrays.asList(
            new SortItem(StringResources.getString(R.string.zuixindongtai)),
            new SortItem(StringResources.getString(R.string.mingchengpaixu)),
            new SortItem(StringResources.getString(R.string.zuixinchuangjian)));
    private int sort;
    private int page;

    public VIPListPresenter(VIPListView view) {
        this.view = view;
    }

    public List<SortItem> getSortItems() {
        return sortItems;
    }

    public void loadFirstPage() {
        load(1);
    }

    public void refresh() {
        load(1);
    }

    public void loadMore() {
        load(page + 1);
    }

    public void selectSort(SortItem item) {
        sort = sortItems.indexOf(item);
        load(1);
    }

    private void load(final int pageToLoad) {
        final int sortToLoad = sort;
        ThreadPools.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                final List<VIPCustomer> customers = model.queryPage(sortToLoad, pageToLoad);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        page = pageToLoad;
                        if (pageToLoad == 1) {
                            view.showList(customers);
                        } else {
                            view.appendList(customers);
                        }
                        view.setLoadMoreEnabled(customers.size() == VIPCustomerModel.PAGE_SIZE);
                        view.hideRefreshAndLoadMore();
                    }
                });
            }
        });
    }
}
