/*
 * Fetches one page of news search results for the fragment's customer and redraws the fragment's
 * news list. searchNews runs on the worker thread and appends results to fragment.newsList.
 * updateView then runs on the UI thread, builds a new adapter over the whole accumulated list and
 * switches between the list and the empty view.
 */
package com.talnodex.activity;

import android.os.AsyncTask;
import android.os.Message;
import android.view.View;

import com.talnodex.adapter.NewsListAdapter;
import com.talnodex.util.NewsFetcher;

import java.net.URLEncoder;

class SearchNewsTask extends AsyncTask<Void, Void, Message> {
    final CustomerNewsFragment fragment;

    SearchNewsTask(CustomerNewsFragment customerNewsFragment) {
        this.fragment = customerNewsFragment;
    }

    @Override
    protected Message doInBackground(Void... voidArr) {
        return searchNews(voidArr);
    }

    @Override
    protected void onPostExecute(Message message) {
        updateView(message);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void updateView(Message message) {
        this.fragment.newsAdapter = new NewsListAdapter(this.fragment.mActivity, this.fragment.newsList);
        this.fragment.newsListView.setAdapter(this.fragment.newsAdapter);
        // pageIndex also serves as the row to scroll to; it is the same value sent as the page
        // parameter of the query.
        this.fragment.newsListView.setSelection(this.fragment.pageIndex);
        this.fragment.newsAdapter.notifyDataSetChanged();
        this.fragment.newsListView.onLoadComplete();
        if (this.fragment.newsAdapter.getNewsList().size() > 0) {
            this.fragment.emptyView.setVisibility(View.GONE);
            this.fragment.newsListView.setVisibility(View.VISIBLE);
            return;
        }
        this.fragment.emptyView.setVisibility(View.VISIBLE);
        this.fragment.newsListView.setVisibility(View.GONE);
    }

    protected Message searchNews(Void... voidArr) {
        try {
            // The query carries the URL-encoded customerId and pageIndex. A fetch error is only
            // printed and leaves newsList unchanged, and null is always returned.
            this.fragment.newsList.addAll(NewsFetcher.fetchNews("http://www.baidu.com/s?wd=" + URLEncoder.encode(this.fragment.customerId) + "&pn=" + this.fragment.pageIndex + "&tn=baidulocal&ie=utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
