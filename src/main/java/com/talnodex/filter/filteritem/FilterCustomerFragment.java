/*
 * Customer filter page that loads customers page by page from CustomerDao instead of from the
 * fragment arguments, with search and load-more. DAO results arrive in onResult and are passed on
 * to a Handler. A separate selectedItems list remembers checked customers by code across reloads
 * and searches. The selected codes and names are built from that list rather than from the rows on
 * screen.
 */
package com.talnodex.filter.filteritem;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.customernew.customer.CustomerDao;
import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.filter.filterentity.ItemModle;
import com.talnodex.server.Callback;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ptrListview.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class FilterCustomerFragment extends FilterItemFragment
implements Callback, LoadMoreListener{
	/**
	 * Checked customers, kept apart from the adapter rows so a selection survives a reload or a
	 * search; created in loadItems.
	 */
	private List<ItemModle> selectedItems;
	private CustomerDao customerPresenter;
	/**
	 * 0 while the full list is shown and 1 while a search is active; it decides what onLoadMore
	 * fetches.
	 */
	private int searchState = 0;

	/**
	 * Builds fresh rows and checks each one whose code matches an entry in selectedItems. For
	 * example, if code A is selected, a reloaded customer A comes back checked and customer B
	 * unchecked.
	 */
	List<ItemModle> toItemModles(List<CustomerModle> customers) {
		List<ItemModle> items = new ArrayList<ItemModle>();
		for (CustomerModle modle : customers) {
			ItemModle itemModle = new ItemModle();
			itemModle.setCheck(false);
			for (ItemModle selectedModle : selectedItems) {
				if (selectedModle.getCode().equals(modle.getCode())) {
					itemModle.setCheck(true);
					break;
				}
			}
			itemModle.setCode(modle.getCode());
			itemModle.setName(modle.getName());
			items.add(itemModle);
		}
		return items;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void loadItems() {
		selectedItems = new ArrayList<>();
		customerPresenter = new CustomerDao(mActivity.getApplicationContext());
		customerPresenter.setListener(this);
		customerPresenter.loadCustomers(null, 2);
	}

	private Handler handler3 = new FilterCustomerHandler(this);

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each change of the search text restarts paging from the first page of the new search.
		searchState = 1;
		customerPresenter.resetPage();
		customerPresenter.search(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		ItemModle modle = adapter.getItemAt(position);
		modle.setCheck(!modle.isCheck());
		if (modle.isCheck()) {
			((ImageView) view.findViewById(R.id.iv_check)).setImageResource(R.drawable.checkbox_select);
			selectedItems.add(modle);
		} else {
			((ImageView) view.findViewById(R.id.iv_check)).setImageResource(R.drawable.checkbox_normal);
			// Removal matches by code, so an entry stored before a reload is removed as well.
			for (int i = selectedItems.size() - 1; i >= 0; i--) {
				if (selectedItems.get(i).getCode().equals(modle.getCode())) {
					selectedItems.remove(i);
				}
			}
		}
	}

	@Override
	public void onSearchCancel() {
		// Clearing the text fires onTextChanged, which sets searchState to 1, so the state is put
		// back to 0 only after the reload.
		searchEdit.setText("");
		customerPresenter.loadCustomers(null, 2);
		searchState = 0;
	}

	@Override
	public void initTexts() {
		leftText.setText("");
		rightText.setText(StringResources.getString(R.string.queding));
		titleText.setText(StringResources.getString(R.string.kehu));
		// This runs after bindListeners and re-enables the paging it switched off. With the header
		// removed there is no position offset, so onItemClick uses the position unchanged.
		listView.setPullLoadEnable(true);
		listView.setOnMoreRefreshListener(this);
		listView.removeHeaderView(headView);
	}

	@Override
	public void onCheckAllClick() {

	}

	// Loads the next page of either the full list or the current search results
	@Override
	public void onLoadMore() {
		if (searchState == 0) {
			customerPresenter.loadNextPage(null, 2);
		} else {
			customerPresenter.refreshSearch();
		}
	}

	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoadEnd() {

	}

	@Override
	public <T> void onResult(T t) {
		// The DAO result must be a Message; the work is done later in handler3.
		handler3.sendMessage((Message) t);
	}

	@Override
	public String getSelectedCodes() {
		String sb = "";
		for (ItemModle modle : selectedItems) {
			if (modle.isCheck()) {
				sb += modle.getCode() + ",";
			}
		}
		if (!sb.isEmpty()) {
			return sb.substring(0, sb.lastIndexOf(","));
		}
		return sb;
	}

	@Override
	public String getSelectedNames() {
		String sb = "";
		for (ItemModle modle : selectedItems) {
			if (modle.isCheck()) {
				sb += modle.getName() + ",";
			}
		}
		if (!sb.isEmpty()) {
			return sb.substring(0, sb.lastIndexOf(","));
		}
		return sb;
	}

	@Override
	public void resetSelection() {
		super.resetSelection();
		selectedItems.clear();
		for (ItemModle modle : adapter.getItems()) {
			modle.setCheck(false);
		}
		adapter.notifyDataSetChanged();
	}

}
