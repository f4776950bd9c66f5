/*
 * Shows a list of customer news items that grows on demand, with the work split between this
 * activity and a presenter built from the launching intent. The list's load-more callback and item
 * clicks go to the presenter. The presenter calls back through showNews, showEmpty, showContent,
 * openUrl and back. Each display callback posts its view changes with runOnUiThread, so the
 * presenter may call them from any thread.
 */
package com.talnodex.deprecated._customer.view.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.adapter.NewsListAdapter;
import com.talnodex.dao.News;
import com.talnodex.deprecated._customer.presenter.CustomerNewsPresenter;
import com.talnodex.deprecated._customer.view.CustomerNewsView;
import com.talnodex.im.view.BaseActivity;
import com.talnodex.mgm.AppResources;
import com.talnodex.share.view.impl.WebBrowserActivity;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户动态更多
 */
public class CustomerNewsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CustomerNewsView, LoadMoreListener {
    private Context context;
    private Activity activity;

    private CustomerNewsPresenter presenter;

    private TextView backButton; // 回退
    private ClassicLoadMoreListView newsListView;
    private NewsListAdapter newsAdapter;
    private ArrayList<News> newsList;
    private LinearLayout emptyView;
    private LinearLayout contentView;

    @Override
    public void initVariables() {
        // The adapter keeps a reference to newsList, so showNews refills that same list and
        // notifies it; a new list here would detach the adapter.
        activity = this;
        context = this.getApplicationContext();
        // The presenter gets this view and the intent that started the screen.
        presenter = new CustomerNewsPresenter(this, getIntent());
        newsList = new ArrayList<News>();
        newsAdapter = new NewsListAdapter(activity, newsList);
    }

    @Override
    public void initViews() {
        setContentView(AppResources.LayoutRes2.activity_customer_news_more_info);

        backButton = (TextView) findViewById(AppResources.IdRes.tv_back);
        backButton.setOnClickListener(this);

        emptyView = (LinearLayout) findViewById(AppResources.IdRes.ll_empty);
        contentView = (LinearLayout) findViewById(AppResources.IdRes.ll_news_content);

        // 显示listview
        newsListView = (ClassicLoadMoreListView) findViewById(AppResources.IdRes.lv_news_list);
        newsListView.setOnMoreRefreshListener(this);
        newsListView.setOnItemClickListener(this);
        newsListView.setAdapter(newsAdapter);
    }

    @Override
    public void onLoadMore() {
        presenter.loadNews();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == AppResources.IdRes.tv_back) {
            presenter.back();
        }
    }

    @Override
    public void back() {
        this.finish();
    }

    @Override
    public void showNews(final List<News> news, final boolean hasMore) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears the list and adds the given items, so the list shows only this call's
                // items. hasMore tells the list whether to offer another load.
                newsList.clear();
                newsList.addAll(news);
                newsAdapter.notifyDataSetChanged();
                newsListView.setHasMore(hasMore);
            }
        });
    }

    @Override
    public void showEmpty() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The empty and content layouts are toggled together, so only one of them is
                // visible.
                emptyView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showContent() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                emptyView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void openUrl(String url) {
        WebBrowserActivity.start(this, url);
    }

    @Override
    public void hideLoading() {
        // Asks the presenter to load more news.
        presenter.loadMoreNews();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        Object item = newsAdapter.getItem(position);
        // Only News items go to the presenter; null or other items are ignored, and instanceof
        // alone is already false for null.
        if (item != null && item instanceof News) {
            News news = (News) item;
            presenter.onNewsClick(news);
        }
    }
}
