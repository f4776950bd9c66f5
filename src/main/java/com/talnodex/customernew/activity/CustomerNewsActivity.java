/*
 * Lists news for one customer. onCreate reads the customer name from the intent and starts
 * CustomerNewsSearchTask. initView sets the title, hides the right button, makes the left one
 * finish the screen and adds a load-more listener. The page index, list and adapter are
 * package-private fields, so the task and listener classes in this package can reach them.
 */
package com.talnodex.customernew.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.adapter.NewsListAdapter;
import com.talnodex.dao.News;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户动态
 * 
 */
public class CustomerNewsActivity extends BaseActivity {

	int pageIndex = 0;
	ClassicLoadMoreListView listView;
	NewsListAdapter adapter;
	LinearLayout emptyView;
	List<News> newsList = new ArrayList<News>();

	String customerName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		customerName = getIntent().getStringExtra("customerName");

		// The search task receives this activity and can read customerName, so the name has to be
		// set before the task starts.
		initData();
	}

	@Override
	public void initView() {
		TextView title = (TextView) findViewById(R.id.top_activity_name);
		title.setText("客户资讯");
		findViewById(R.id.top_right_text).setVisibility(View.GONE);
		findViewById(R.id.top_left_text).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();

					}
				});

		listView = (ClassicLoadMoreListView) findViewById(R.id.news_listview);
		emptyView = (LinearLayout) findViewById(R.id.ll_empty);
		listView.setOnMoreRefreshListener(new CustomerNewsLoadMoreListener(this));

	}

	@Override
	public void initData() {
		new CustomerNewsSearchTask(this).execute();
	}

	@Override
	public int getLayout() {
		// Supplies the layout used by the base activity.
		return R.layout.activity_customer_news_layout;
	}
}
