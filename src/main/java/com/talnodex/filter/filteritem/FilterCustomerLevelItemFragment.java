/*
 * Customer level filter page: a fixed list taken from the fragment arguments, no search box, and
 * an all row that checks or unchecks every level at once.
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

public class FilterCustomerLevelItemFragment extends FilterItemFragment {


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Hidden because this list is not searchable, which is why the TextWatcher methods below
		// are empty.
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

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		// The header view occupies the first list position
		ItemModle modle = adapter.getItemAt(position - 1);
		modle.setCheck(!modle.isCheck());
		if (modle.isCheck()) {
			((ImageView) view.findViewById(R.id.iv_check)).setImageResource(R.drawable.checkbox_select);
		} else {
			((ImageView) view.findViewById(R.id.iv_check)).setImageResource(R.drawable.checkbox_normal);
		}
	}

	@Override
	public void onSearchCancel() {

	}

	@Override
	public void initTexts() {
		leftText.setText("");
		rightText.setText(StringResources.getString(R.string.queding));
		titleText.setText(StringResources.getString(R.string.kehudengji));
	}

	@Override
	public void onCheckAllClick() {
		// The all row's tag holds the toggle state: "0" means not all checked and "1" means all
		// checked. It must already hold a value before the first click. Each branch sets the icon,
		// flips the tag, sets every item to match and redraws.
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
		// The base class clears the filter result first; then every level is unchecked and the
		// list redrawn.
		super.resetSelection();
		for (ItemModle modle : adapter.getItems()) {
			modle.setCheck(false);
		}
		adapter.notifyDataSetChanged();
	}
}
