package com.talnodex.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talnodex.adapter.NewsListAdapter;
import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.dao.News;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * News page of the customer detail: web news found for the customer's name, 10 results a page,
 * more loaded when the list is pulled up; an empty view when nothing is found.
 */
public class CustomerNewsFragment extends BaseFragment {

    /** Offset of the next page of results; advanced by 10 for each page. */
    int pageIndex = 0;
    /** The search words of the news query: the customer's name. */
    String customerId;
    ClassicLoadMoreListView newsListView;
    NewsListAdapter newsAdapter;
    LinearLayout emptyView;
    List<News> newsList = new ArrayList<News>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomerModle customer = getArguments() != null ? (CustomerModle) getArguments().getParcelable("customer") : null;
        customerId = customer != null ? customer.getName() : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_customer_news, container, false);
        newsListView = (ClassicLoadMoreListView) view.findViewById(R.id.news_listview);
        emptyView = (LinearLayout) view.findViewById(R.id.ll_empty);
        newsListView.setOnMoreRefreshListener(new NewsLoadMoreListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new SearchNewsTask(this).execute();
    }
}
