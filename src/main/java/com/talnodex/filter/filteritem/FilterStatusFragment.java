/*
 * A checklist picker with the search box hidden. Tapping a row toggles it, the check-all header
 * row checks or unchecks every row, and reset clears them all. The list, adapter, header views and
 * title texts are inherited from FilterItemFragment.
 */
package com.talnodex.filter.filteritem;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.filter.filterentity.ItemModle;
import com.talnodex.waiqin.R;

public class FilterStatusFragment extends FilterItemFragment {

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// searchLayout must be set by the time super.onCreate returns. With search hidden, the
		// text-watcher and search-cancel methods are left empty.
		searchLayout.setVisibility(View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Instrumented
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
		// position - 1 treats list row 0 as the header. The tapped row's icon is updated directly
		// instead of redrawing the whole list.
		ItemModle item = adapter.getItemAt(position - 1);
		item.setCheck(!item.isCheck());
		if (item.isCheck()) {
			((ImageView) view.findViewById(R.id.iv_check))
					.setImageResource(R.drawable.checkbox_select);
		} else {
			((ImageView) view.findViewById(R.id.iv_check))
					.setImageResource(R.drawable.checkbox_normal);
		}
	}

	@Override
	public void onSearchCancel() {

	}

	@Override
	public void initTexts() {
		leftText.setText("");
		rightText.setText(StringResources.getString(R.string.queding));
		titleText.setText(StringResources.getString(R.string.shenhezhuangtai));
	}

	@Override
	public void onCheckAllClick() {
		// allLayout's tag holds the check-all state as "0" or "1", and it must be set before the
		// first tap because getTag().toString() is called on it. Tag "0" checks every item and
		// becomes "1"; any other value unchecks every item and becomes "0".
		if (allLayout.getTag().toString().equals("0")) {
			checkAll.setImageResource(R.drawable.checkbox_select);
			allLayout.setTag("1");
			for (ItemModle item : adapter.getItems()) {
				item.setCheck(true);
			}
			adapter.notifyDataSetChanged();
		} else {
			checkAll.setImageResource(R.drawable.checkbox_normal);
			allLayout.setTag("0");
			for (ItemModle item : adapter.getItems()) {
				item.setCheck(false);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void resetSelection() {
		super.resetSelection();
		// After the inherited reset, every item is unchecked and the list is redrawn.
		for (ItemModle item : adapter.getItems()) {
			item.setCheck(false);
		}
		adapter.notifyDataSetChanged();
	}

}
