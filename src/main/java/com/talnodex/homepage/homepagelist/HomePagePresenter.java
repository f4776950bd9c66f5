package com.talnodex.homepage.homepagelist;

import android.os.Handler;
import android.os.Looper;

import com.talnodex.homepage.data.HomePageDataSource;
import com.talnodex.homepage.data.entity.SubscriptionInfo;
import com.talnodex.homepage.data.entity.SubscriptionItem;
import com.talnodex.homepage.setting.SettingPresenter;
import com.talnodex.work.entity.WorkItem2;
import com.talnodex.work.logic.WorkMenuManager;
import com.talnodex.work.model.WorkItem;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Loads what the home page shows from the user's home settings (HomePageDataSource): the
 * subscribed reports, the work entries of the subscribed modules and the subscribed cards. The
 * first load runs once the page is set up (posted to the main thread); the page is loaded again
 * when the settings are saved (SettingPresenter.SettingsSavedEvent).
 */
public class HomePagePresenter {

    private HomePageContract.View2 view;
    private final HomePageDataSource dataSource = new HomePageDataSource();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public HomePagePresenter(HomePageContract.View2 view) {
        this.view = view;
        EventBus.getDefault().register(this);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (HomePagePresenter.this.view != null) {
                    HomePagePresenter.this.view.refreshData();
                }
            }
        });
    }

    public void loadHomeData() {
        if (view == null) {
            return;
        }
        view.showReports(dataSource.getSubscribedItems(HomePageDataSource.TYPE_REPORT));

        List<WorkItem> entries = WorkMenuManager.getInstance().getMainEntries();
        List<WorkItem2> workItems = new ArrayList<>();
        for (SubscriptionItem module : dataSource.getSubscribedItems(HomePageDataSource.TYPE_MODULE)) {
            for (WorkItem entry : entries) {
                if (entry.getId().equals(module.getCode())) {
                    workItems.add(new WorkItem2(entry));
                }
            }
        }
        view.showWorkItems(workItems);

        List<SubscriptionInfo> cards = new ArrayList<>();
        for (SubscriptionItem card : dataSource.getSubscribedItems(HomePageDataSource.TYPE_CARD)) {
            cards.add(new SubscriptionInfo(card.getCode(), card.getName()));
        }
        view.showSubscriptions(cards);
        view.hideRefresh();
    }

    public void onEventMainThread(SettingPresenter.SettingsSavedEvent event) {
        if (view != null) {
            view.refreshData();
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        view = null;
    }
}
