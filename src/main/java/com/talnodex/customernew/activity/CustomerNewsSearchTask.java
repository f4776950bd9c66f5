/*
 * Fetches news results for the activity's customer name in the background and shows them in the
 * activity's list. doInBackground adds the fetched items to the activity's shared newsList.
 * onPostExecute then builds a new adapter over that list, sets the selection to pageIndex and
 * switches between the list and its empty view. The Message value passed between these steps is
 * always null.
 */
package com.talnodex.customernew.activity;

import android.os.AsyncTask;
import android.os.Message;
import android.view.View;

import com.talnodex.adapter.NewsListAdapter;
import com.talnodex.application.SOSApplication;
import com.talnodex.util.NewsFetcher;

import java.net.URLEncoder;

/**
 * 类的描述: 搜索新闻
 */
class CustomerNewsSearchTask extends AsyncTask<Void, Void, Message> {

    private final CustomerNewsActivity activity;

    CustomerNewsSearchTask(CustomerNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Message doInBackground(Void... params) {
        // The fetched items reach the activity through newsList, not through the return value.
        loadNews(params);
        return null;
    }

    @Override
    protected void onPostExecute(Message msg) {
        renderResults(msg);
    }

    protected void renderResults(Message msg) {
        // A new adapter is built on every run, over the same list that keeps growing across runs.
        this.activity.adapter = new NewsListAdapter(SOSApplication.getInstance(), this.activity.newsList);
        this.activity.listView.setAdapter(this.activity.adapter);
        this.activity.listView.setSelection(this.activity.pageIndex);
        this.activity.adapter.notifyDataSetChanged();

        // The empty view shows only when the list has no items after this run, for example when
        // the first fetch fails.
        if (this.activity.adapter.getNewsList().size() > 0) {
            this.activity.emptyView.setVisibility(View.GONE);
            this.activity.listView.setVisibility(View.VISIBLE);
        } else {
            this.activity.emptyView.setVisibility(View.VISIBLE);
            this.activity.listView.setVisibility(View.GONE);
        }
    }

    protected Message loadNews(Void... params) {
        Message message = null;
        try {
            // The customer name is URL-encoded before it goes into the query, and pageIndex is
            // sent as the pn parameter.
            String keyword = URLEncoder.encode(this.activity.customerName);
            this.activity.newsList.addAll(NewsFetcher.fetchNews("http://www.baidu.com/s?wd=" + keyword + "&pn=" + this.activity.pageIndex
                    + "&tn=baidulocal&ie=utf-8"));
        } catch (Exception e) {
            // A failure is only printed. The list keeps its earlier items, and onPostExecute still
            // renders them.
            e.printStackTrace();
        }

        return message;
    }
}
