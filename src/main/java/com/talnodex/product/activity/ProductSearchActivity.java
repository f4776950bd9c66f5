/*
 * Searches products by keyword through ProductSearchPresenter. Matches appear in a
 * ProductListAdapter that shares the products list, so results reach the screen by refilling that
 * list in place and notifying the adapter. Search history is a comma-joined string kept in
 * AppPreferences. onTextChanged opens ProductItemActivity for a given product id.
 */
package com.talnodex.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.talnodex.StringResources;
import com.talnodex.activity.AbstractSearchActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.product.adapter.ProductListAdapter;
import com.talnodex.product.entity.ProductEntity;
import com.talnodex.product.logic.ProductSearchPresenter;
import com.talnodex.util.AppPreferences;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductSearchActivity extends AbstractSearchActivity {
	private ProductSearchPresenter searchPresenter;
	/**
	 * This same list instance is given to the adapter in createAdapter, so it must be changed in
	 * place rather than reassigned for the adapter to see updates.
	 */
	List<ProductEntity> products = new ArrayList<ProductEntity>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		searchPresenter = new ProductSearchPresenter(uiHandler);
		((ProductListAdapter)adapter).setOnItemClickListener(new ProductSearchTagClickListener(this));
	}

	@Override
	protected HashMap<String, List<Map<String, String>>> loadSearchResults(
			String keyword) {
		List<ProductEntity> loadNameData = searchPresenter
				.searchProducts(keyword);
		HashMap<String, List<Map<String, String>>> searchResults = new HashMap<String, List<Map<String, String>>>();
		// The returned map only signals a hit: one "isValid" entry holding a single empty map. A
		// null or empty result returns an empty map and leaves products unchanged.
		if (loadNameData != null && loadNameData.size() > 0) {
			List<Map<String, String>> placeholder = new ArrayList<Map<String, String>>();
			placeholder.add(new HashMap<String, String>());
			searchResults.put("isValid", placeholder);
			products.clear();
			products.addAll(loadNameData);
		}
		return searchResults;
	}
	@Override
	protected void showSearchResults(
			HashMap<String, List<Map<String, String>>> searchResults) {
		if (adapter != null) {
			// searchResults is not read; products was already refilled in loadSearchResults.
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected BaseAdapter createAdapter() {
		return new ProductListAdapter(products);
	}

	final void onTextChanged(String productId) {
		Intent intent = new Intent(
				SOSApplication.getAppContext(),
				ProductItemActivity.class);
		intent.putExtra("id", productId);
		startActivity(intent);
	}

	@Override
	protected int getDefaultImageRes() {
		return R.drawable.search_product_icon;
	}

	@Override
	protected String getSearchHint() {
		return StringResources.getString(R.string.sousuochanpin);
	}

	@Override
	protected List<String> getHistoryItems() {
		List<String> history = new ArrayList<String>();
		String uids = AppPreferences.getSearchProductHistory();
		if (!TextUtils.isEmpty(uids)) {
			// Example: "a,b" yields ["a","b"]. Trailing empty entries are dropped by split.
			String[] split = uids.split(",");
			for (String str : split) {
				history.add(str);
			}
		}
		return history;
	}

	@Override
	protected void clearHistory() {
		AppPreferences.setSearchProductHistory("");
	}
}
