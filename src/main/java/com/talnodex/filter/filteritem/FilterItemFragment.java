/*
 * Base for list-style filter pages. Creating the view inflates the layout, finds the views,
 * attaches an ItemAdapter and adds an all header. Once the activity exists, listeners are bound,
 * items loaded and texts set in that order, so a subclass can change listener settings in
 * initTexts. The confirm button writes the checked codes and names into the shared filter model
 * and reports success; the back button reports a cancel.
 */
package com.talnodex.filter.filteritem;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.filter.FilterFragmentList2;
import com.talnodex.filter.adapter.ItemAdapter;
import com.talnodex.filter.filterentity.ItemModle;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ClearEditText;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;

import java.util.List;

public abstract class FilterItemFragment extends FilterFragment
		implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener {
	public TextView leftText;
	public TextView rightText;
	public TextView titleText;
	public RelativeLayout searchLayout;
	public ClearEditText searchEdit;
	public TextView searchCancel;
	public ClassicLoadMoreListView listView;
	public ItemAdapter adapter;
	public RelativeLayout allLayout;
	public ImageView checkAll;

	public View headView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.filter_item_fragment, null);
		// initViews must run first, because initHeadView adds the header to the list view that
		// initViews finds.
		initViews(view);
		initHeadView();
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// bindListeners needs allLayout, which initHeadView created in onCreateView.
		bindListeners();
		loadItems();
		initTexts();
	}

	private void initHeadView() {
		// The header becomes list position 0, so item positions in onItemClick are off by one
		// unless a subclass removes it.
		headView = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.filter_normal_item_head, null);
		allLayout = (RelativeLayout) headView.findViewById(R.id.rl_all_layout);
		checkAll = (ImageView) headView.findViewById(R.id.iv_check);

		listView.addHeaderView(headView);
	}

	@SuppressWarnings("unchecked")
	public void loadItems() {
		// Expects arguments holding a parcelable list under "itemModle" whose first entry is
		// itself the item list. The adapter then shares that list, so checks made here change it
		// in place.
		Bundle b = getArguments();
		List<ItemModle> modles = (List<ItemModle>) b.getParcelableArrayList("itemModle").get(0);
		adapter.setItems(modles);
		adapter.notifyDataSetChanged();

	}

	private void initViews(View view) {
		leftText = (TextView) view.findViewById(R.id.top_left_text);
		rightText = (TextView) view.findViewById(R.id.top_right_text);
		titleText = (TextView) view.findViewById(R.id.top_activity_name);
		searchLayout = (RelativeLayout) view.findViewById(R.id.search_layout);
		searchEdit = (ClearEditText) view.findViewById(R.id.cet_search);
		searchCancel = (TextView) view.findViewById(R.id.search_cancel);
		listView = (ClassicLoadMoreListView) view.findViewById(R.id.listview);
		adapter = new ItemAdapter(mActivity.getApplicationContext());
		listView.setAdapter(adapter);
	}

	public abstract void initTexts();

	private void bindListeners() {
		leftText.setOnClickListener(this);
		rightText.setOnClickListener(this);
		searchEdit.addTextChangedListener(this);
		searchCancel.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		// Paging is off by default; a subclass can switch it back on in initTexts.
		listView.setPullLoadEnable(false);
		allLayout.setOnClickListener(this);
	}

	@Override
	public void back() {
		// Reports a cancel, which hides the first fragment in the callback's list and notifies no
		// listener.
		callback.onFragmentResult(false, ((FilterFragmentList2) callback).getFragment(0));
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.top_left_text:
			back();
			break;
		case R.id.top_right_text:
			// The model fields are written before onFragmentResult, so the select listener
			// receives the new codes and names.
			if (callback != null) {
				((FilterFragmentList2) callback).filterModle.setResult(getSelectedCodes());
				((FilterFragmentList2) callback).filterModle.setShowValue(getSelectedNames());
				callback.onFragmentResult(true, ((FilterFragmentList2) callback).getFragment(0));
			}
			break;
		case R.id.search_cancel:
			onSearchCancel();
			break;
		case R.id.rl_all_layout:
			onCheckAllClick();
			break;
		default:
			break;
		}
	}

	/**
	 * Joins the codes of checked adapter rows with commas and drops the trailing comma. For
	 * example, checked rows A and C give "A,C", and nothing checked gives an empty string.
	 */
	public String getSelectedCodes() {
		String sb = "";
		for (ItemModle modle : adapter.getItems()) {
			if (modle.isCheck()) {
				sb += modle.getCode() + ",";
			}
		}
		if (!sb.isEmpty()) {
			return sb.substring(0, sb.lastIndexOf(","));
		}
		return sb;
	}

	/**
	 * Same joining as getSelectedCodes, using names for the display value.
	 */
	public String getSelectedNames() {
		String sb = "";
		for (ItemModle modle : adapter.getItems()) {
			if (modle.isCheck()) {
				sb += modle.getName() + ",";
			}
		}
		if (!sb.isEmpty()) {
			return sb.substring(0, sb.lastIndexOf(","));
		}
		return sb;
	}

	public abstract void onCheckAllClick();

	public abstract void onSearchCancel();

}
