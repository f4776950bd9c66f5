/*
 * Caches a menu row's name TextView, so recycled rows skip the view lookup.
 */
package com.talnodex.widget.popMenu;

import android.widget.TextView;

class MenuViewHolder {

	TextView nameView;
	
	final MenuListAdapter adapter;
	
	MenuViewHolder(MenuListAdapter adapter) {
		this.adapter = adapter;
	}

}
