/*
 * Searchable, pageable picker that lists members when datatype is 6 and customers otherwise,
 * loading them through PagedSearch. PagedSearch reports back through this activity's Callback
 * methods, and onResult forwards each result Message to LocalDataListHandler. In single-select
 * mode a tap returns the item's code and name with result code 264. In multi-select mode the
 * right-hand button returns the checked ItemModle objects under "items", also with 264. For
 * customers outside multi-select, that button opens a new-customer form instead. The search text
 * drives reloads on every keystroke, on every resume and on cancel.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.adapter.FilterItemAdapter;
import com.talnodex.customernew.activity.CustomerModifyActivity;
import com.talnodex.filter.filterentity.ItemModle;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.server.Callback;
import com.talnodex.server.PagedSearch;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ClearEditText;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.LoadMoreListener;

import java.util.ArrayList;

@NickName("xzkh")
public class LocalDataListActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, Callback,
		LoadMoreListener {

	/** 头部返回 **/
	private TextView leftText;

	/** 头部选择 确定 **/
	private TextView rightText;

	/** 头部标题文字 **/
	private TextView titleText;

	/** 搜索取消 **/
	private TextView cancelText;

	/** 搜索输入框 **/
	private ClearEditText searchEdit;

	/** 搜索列表 **/
	private ClassicLoadMoreListView listView;

	/**
	 * Its setListener is given this activity, so loads report to onResult and the other Callback
	 * methods here.
	 */
	private PagedSearch dataLoader;

	FilterItemAdapter itemAdapter;

	/**
	 * These defaults apply when the intent carries no such extras: single-select, empty title,
	 * data type 0 and the right-hand button not hidden.
	 */
	private boolean multiSelect = false;
	private String title = "";
	private int dataType = 0;
	private boolean hideRight = false;

	private Handler messageHandler = new LocalDataListHandler(this);

	// a full page of 20 items means more may follow; the load that brought the page has ended
	void updateHasMore(int size) {
		if (size == 20) {
			listView.setHasMore(true);
		} else {
			listView.setHasMore(false);
		}
		listView.onLoadComplete();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	public void initData() {
		if (getIntent() != null) {
			multiSelect = getIntent()
					.getBooleanExtra("multiselect", false);
			// Null when the extra is absent, and setText(null) then shows an empty title.
			title = getIntent().getStringExtra("title");
			dataType = getIntent().getIntExtra("datatype", 0);
			hideRight = getIntent().getBooleanExtra("hideRight", false);
		}

		titleText.setText(title);

		dataLoader = new PagedSearch(context, dataType);
		dataLoader.setListener(this);
		itemAdapter = new FilterItemAdapter(context);
		itemAdapter.setCheckMode(multiSelect);
		listView.setAdapter(itemAdapter);

		// Example: dataType 1, multiSelect false and hideRight true hide the button. multiSelect
		// true always shows the confirm label, whatever the data type.
		if (multiSelect) {
			rightText.setText(StringResources.getString(R.string.queding));
		} else if (dataType == 1 && !hideRight) {
			rightText.setText(StringResources.getString(R.string.xinzengkehu));
		} else {
			rightText.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is reloaded on each resume, keeping the current search text, so a customer just
		// created appears.
		String key = searchEdit.getText().length() == 0 ? null : searchEdit.getText().toString();
		// An empty box is sent as null here, while onTextChanged passes "" once the text is
		// deleted.
		if (dataType == 6) {
			dataLoader.searchMembers(key);
		} else {
			dataLoader.searchCustomers(key);
		}
	}

	@Override
	public void initView() {
		leftText = (TextView) findViewById(R.id.top_left_text);
		leftText.setText(StringResources.getString(R.string.fanhui));
		rightText = (TextView) findViewById(R.id.top_right_text);
		titleText = (TextView) findViewById(R.id.top_activity_name);
		cancelText = (TextView) findViewById(R.id.tv_cancel);

		searchEdit = (ClearEditText) findViewById(R.id.cet_search);

		listView = (ClassicLoadMoreListView) findViewById(R.id.listview);
		bindListeners();
	}

	/**
	 * Shows the no-data view when the loaded list is empty and hides it otherwise.
	 */
	void showOrHideEmptyTip(int count) {
		findViewById(R.id.layout_no_data).setVisibility(count == 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Called from initView only after every view has been looked up, since each listener is set on
	 * a found view.
	 */
	private void bindListeners() {
		listView.setOnItemClickListener(this);
		leftText.setOnClickListener(this);
		rightText.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		searchEdit.addTextChangedListener(this);
		listView.setOnMoreRefreshListener(this);
	}

	@Override
	public int getLayout() {
		return R.layout.activity_localdata_search;
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		UserTrack.trackListSelectRow("lb", position);
		// In check mode a tap only toggles that item's check mark and redraws, and the screen
		// stays open.
		if (itemAdapter.getCheckMode()) {
			itemAdapter.getItems().get(position)
					.setCheck(!itemAdapter.getItems().get(position)
							.isCheck());
			itemAdapter.notifyDataSetChanged();
		} else {
			// Single-select returns the tapped item's code and name as extras with result code
			// 264, then closes.
			Intent intent = new Intent();
			intent.putExtra("code",
					itemAdapter.getItems().get(position).getCode());
			intent.putExtra("name",
					itemAdapter.getItems().get(position).getName());
			setResult(264, intent);
			finish();
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.top_left_text:
			UserTrack.trackClick("fh");
			finish();
			break;
		case R.id.top_right_text:
			// Outside multi-select mode, for data type 1 this button opens a new customer form and returns no result.
			if (dataType == 1 && !multiSelect) {
				Intent intent = new Intent();
				intent.setClass(this, CustomerModifyActivity.class);
				startActivity(intent);
				return;
			}
			// Collects only the checked items. For example, 2 checked out of 5 gives a list of 2,
			// and none checked still returns an empty list with 264.
			ArrayList<Object> items = new ArrayList<Object>();
			Intent intent = new Intent();
			int count = itemAdapter.getCount();
			for (int i = 0; i < count; i++) {
				ItemModle items_i = itemAdapter.getItems().get(i);
				if (items_i.isCheck()) {
					items.add(items_i);
				}
			}
			intent.putExtra("items", items);
			setResult(264, intent);
			finish();
			break;
		case R.id.tv_cancel:
			UserTrack.trackClick("qx");
			// Acts only when there is text. The watcher is removed around setText("") so that
			// clearing does not start its own search, and then one search with null is run.
			if (!(searchEdit.getText().length() == 0)) {
				searchEdit.removeTextChangedListener(this);
				searchEdit.setText("");
				searchEdit.addTextChangedListener(this);
				if (dataType == 6) {
					dataLoader.searchMembers((String) null);
				} else {
					dataLoader.searchCustomers((String) null);
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Every change to the text starts a new search with the full current text.
		if (dataType == 6) {
			dataLoader.searchMembers(s.toString());
		} else {
			dataLoader.searchCustomers(s.toString());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onLoadMore() {
		// Members come as one whole list, so for data type 6 there is no next page to load.
		if (dataType == 6) {
			// A size of 0 marks the list as having no more pages and ends the load-more state.
			updateHasMore(0);
		} else {
			// Passes the text as it is, so an empty box sends "" here, unlike onResume and cancel,
			// which send null.
			dataLoader.loadMoreCustomers(searchEdit.getText()
					.toString());
		}
	}

	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoadEnd() {

	}

	@Override
	public <T> void onResult(T data) {
		// The callback data must be a Message, or the cast throws ClassCastException. The message
		// is sent to LocalDataListHandler rather than handled here.
		messageHandler.sendMessage((Message)data);
	}

}
