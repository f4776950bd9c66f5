/*
 * Turns a row click in the menu fragment's list into a string selection. It looks up menuList at
 * the clicked position and passes that entry to the fragment's itemSelectedListener.
 */
package com.talnodex.widget.popMenu;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

	final IMSimplePopMenu.MenuFragment fragment;

	MenuItemClickListener(IMSimplePopMenu.MenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		// Without an itemSelectedListener the click has no effect. The position is used directly
		// as an index into menuList.
		if (fragment.itemSelectedListener != null) {

			fragment.itemSelectedListener.onSelect(fragment.menuList
					.get(position));

		}

	}

}
